/*
 * Shows one section title row, setting tv_section_title to the title given at construction and
 * binding nothing else.
 */
package com.zennorel.panasia.ui.news.adapter.subject

import android.content.Context
import android.widget.TextView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class SubjectSectionHeaderAdapter(mContext: Context,
                                  val title: String)
    :SimpleVLayoutAdapter(mContext,1, SingleLayoutHelper()) {
    override fun getLayoutResId(): Int = R.layout.item_subject_section_head

    /**
     * Does not call super.bindPage, unlike the other adapters here.
     */
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_section_title).text = title
    }
}
