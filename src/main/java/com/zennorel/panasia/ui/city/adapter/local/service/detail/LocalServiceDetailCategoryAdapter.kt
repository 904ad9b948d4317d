/*
 * Shows one row holding a pair of strings, with the first string in the left text view and the
 * second in the right. The row sits in a single-column vlayout LinearLayoutHelper section, and its
 * layout and view type come from resources.
 */
package com.zennorel.panasia.ui.city.adapter.local.service.detail

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class LocalServiceDetailCategoryAdapter(val context: Context, val pair: Pair<String, String>) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    /**
     * The cast requires that the holder was created as a SimpleViewHolder. Any other holder type
     * throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.local_category_left)
            .text = pair.first
        itemView.findViewById<TextView>(R.id.local_category_right)
            .text = pair.second
    }

    /**
     * Reads the view type from an integer resource on each call. The title and describe adapters
     * return this same resource.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type1)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_local_service_detail_category_layout
    }
}
