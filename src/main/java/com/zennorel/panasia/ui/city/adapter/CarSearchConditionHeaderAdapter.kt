/*
 * Shows a one-row header in a linear vlayout block; bindPage puts the title passed to the
 * constructor into tv_header.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class CarSearchConditionHeaderAdapter(
        val context: Context,
        val title: String
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun getLayoutResId(): Int {
        return R.layout.adapter_car_search_condition_header_layout
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_header).text = title
    }

    /**
     * The single header row uses the view type read from car_holder_view_type6.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.car_holder_view_type6)
    }
}
