/*
 * Supplies one fixed row, inflated from adapter_city_business, as a single-item linear block in a
 * vlayout list.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

/**
 * The item count is fixed at 1, and the optional listener is kept as a property.
 */
internal class NearBusinessListAdapter(context: Context, val listener: ((Int) -> Unit)? = null) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        // Only the base binding runs, so the row shows the layout as inflated and fills in no
        // data.
        super.bindPage(holder, position)
    }

    override fun getLayoutResId() = R.layout.adapter_city_business
}
