/*
 * Shows statistic cells in a vlayout grid of four columns, with one cell per triple. Each triple
 * supplies, in order, the icon resource, the main text and the number text.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

/**
 * 统计
 */
class EducationDetailSumAdapter(val context: Context, val items: List<Triple<Int, String, String>>) :
        SimpleVLayoutAdapter(context, items.size, GridLayoutHelper(4, items.size).apply {
            /**
             * With auto expand off, each cell keeps a quarter of the row width even when a row is
             * short: for example, three items fill only three quarters of their row.
             */
            setAutoExpand(false)
        }) {

    override fun bindPage(holder: SimpleViewHolder, i: Int) {
        super.bindPage(holder, i)
        val item = items[i]
        holder.itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(item.first)
        holder.itemView.findViewById<TextView>(R.id.tv_main).text = item.second
        holder.itemView.findViewById<TextView>(R.id.tv_num).text = item.third
    }

    override fun getItemViewType(i: Int): Int {
        // Every cell reports the same view type from a resource integer, so all cells share one
        // holder layout.
        return context.resources.getInteger(R.integer.edu_holder_view_type6)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_education_detail_sum_layout
    }
}
