/*
 * Shows one vlayout row with an author name and a timestamp formatted with the pattern MM-dd
 * HH:mm. Every position reports the view type from edu_holder_view_type2.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.ext.formatTime
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig

class ContentDetailAuthorDateAdapter(
    val context: Context
    , var author:String
    , var date:Long
    , val bottomPadding:Int = 0
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()
) {
    override fun getLayoutResId(): Int =
        R.layout.adapter_education_author_date_layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // Left and top padding are scaled by scaleByConfig. Right padding is always zero, and
        // bottomPadding is applied as given, so the default of 0 leaves no space below.
        holder.itemView.setPadding(scaleByConfig(15), scaleByConfig(15), 0, bottomPadding)
        holder.itemView.findViewById<TextView>(R.id.sub_title).text = author
        // The pattern has no year, so times on the same month and day of different years read the
        // same.
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = date.formatTime("MM-dd HH:mm")
    }


    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type2)
    }
}
