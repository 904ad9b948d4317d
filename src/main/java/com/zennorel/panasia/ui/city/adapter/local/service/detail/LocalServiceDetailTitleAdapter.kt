/*
 * Binds a single title string into tv_title as a one-row, single-column vlayout section.
 */
package com.zennorel.panasia.ui.city.adapter.local.service.detail

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class LocalServiceDetailTitleAdapter(val context: Context, val title: String) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        // super.bindPage runs first, so any binding done by the base class happens before the
        // title text is set.
        super.bindPage(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * Returns the same integer resource as the category and describe adapters, so all three report
     * one view type value.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type1)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_local_service_detail_title_layout
    }
}
