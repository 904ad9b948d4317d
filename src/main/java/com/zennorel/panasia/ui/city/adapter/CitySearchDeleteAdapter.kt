/*
 * Adds a single clear-search-history row whose whole view calls onDeleteClick when tapped.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.view.View
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

/**
 * 清除搜索记录
 */
class CitySearchDeleteAdapter(
    val context: Context,
    val onDeleteClick: () -> Unit
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // setOnClickListener replaces any earlier listener, so rebinding a recycled row never
        // stacks calls.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onDeleteClick()
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_city_search_delete_layout
    }
}
