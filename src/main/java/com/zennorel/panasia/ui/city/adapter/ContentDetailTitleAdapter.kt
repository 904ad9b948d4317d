/*
 * Shows a single vlayout row that holds only the detail title text, reported under the view type
 * from edu_holder_view_type1.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

/**
 * 自定义adapter: study app详情title
 */
class ContentDetailTitleAdapter(
    val context: Context
    , var title:String
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()
) {
    override fun getLayoutResId(): Int =
        R.layout.adapter_education_detail_title_layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    /**
     * Reads the title field at bind time, so reassigning title takes effect the next time this row
     * is bound.
     */
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_content_detail_title).text = title
    }

    /**
     * Every position reports the same view type, read from a resource integer.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type1)
    }
}
