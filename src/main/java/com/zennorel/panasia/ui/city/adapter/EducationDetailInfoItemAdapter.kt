/*
 * Shows a vertical run of detail rows, one per Triple in models. The first value is a left
 * drawable resource, the second is the row text, and the third decides whether iv_right is shown.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.setLeftDrawable

class EducationDetailInfoItemAdapter(
    val context: Context,
    val models:List<Triple<Int,String,Boolean>>
) : SimpleVLayoutAdapter(context,models.size,LinearLayoutHelper()){


    override fun getLayoutResId(): Int =
        R.layout.adapter_education_detail_info_item_layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // position indexes models directly, so it must stay below models.size, the value also
        // passed to the base constructor.
        val infoItem = models[position]
        val tvItem = holder.itemView.findViewById<TextView>(R.id.tv_item)
        tvItem.setLeftDrawable(infoItem.first)
        tvItem.text = infoItem.second
        // Both branches set visibility, so a reused view never carries the iv_right state of an
        // earlier row.
        if (infoItem.third) {
            holder.itemView.findViewById<View>(R.id.iv_right).show()
        } else {
            holder.itemView.findViewById<View>(R.id.iv_right).hide()
        }

    }

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type5)
    }
}
