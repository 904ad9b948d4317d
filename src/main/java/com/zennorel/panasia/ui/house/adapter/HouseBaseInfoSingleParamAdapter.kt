/*
 * Shows label/value pairs as one block whose layout holds a nested RecyclerView. On bind, that
 * inner list gets a vertical LinearLayoutManager and a HouseBaseInfoTopSingleParamAdapter over the
 * same datas list, and the inner adapter draws one row per pair.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.chat.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

/**
 * The count passed to the base adapter is fixed at 1, unlike the sibling adapters that pass
 * datas.size, because the inner adapter counts the pairs.
 */
class HouseBaseInfoSingleParamAdapter(val context: Context, val datas: MutableList<Pair<String, String>>) : SimpleVLayoutAdapter(context, 1, GridLayoutHelper(1, datas.size)) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(context)
            // The inner adapter gets the same list object, not a copy, so it sees the current
            // contents of datas when it is created.
            adapter = HouseBaseInfoTopSingleParamAdapter(context, datas)
        }
    }

    override fun getLayoutResId(): Int {
        return com.zennorel.panasia.R.layout.adapter_house_house_type_list
    }
}
