/*
 * Shows one section header in a vlayout list. The adapter hands 1 and a SingleLayoutHelper to
 * SimpleVLayoutAdapter, inflates item_week_section_head, and fills its two text views from the
 * strings given to the constructor.
 */
package com.zennorel.panasia.ui.news.adapter.subject

import android.content.Context
import android.widget.TextView

import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.core.commonext.visible
import com.zennorel.core.commonext.visibility
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class WeekSectionHeaderAdapter(mContext: Context, val title: String, val describe: String)
    : SimpleVLayoutAdapter(mContext, 1, SingleLayoutHelper()) {

    /**
     * Binding ignores position and writes only the constructor's title and describe, so every bind
     * shows the same text.
     */
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = title
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = describe
        holder.itemView.findViewById<TextView>(R.id.tv_content)
            .visibility(describe.isNotEmpty())
    }

    override fun getLayoutResId() = R.layout.item_week_section_head

}
