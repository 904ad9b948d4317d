/*
 * Places a nested vertical RecyclerView of HouseCommunityModel items inside one cell of a vlayout
 * list. The outer adapter reports one item whose view type is read from an integer resource. Each
 * bind builds a fresh LinearLayoutManager and HouseDoorModelListAdapter, then hands the whole list
 * to the inner adapter.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.chat.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.house.model.HouseCommunityModel

class HouseDoorModelAdapter(val context: Context,
                            val list: List<HouseCommunityModel>) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    /**
     * Every position returns the same value, the city_channel_holder_view_type2 integer.
     * RecyclerView recycles holders only between items of equal view type.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(com.zennorel.panasia.R.integer.city_channel_holder_view_type2)
    }

    override fun getLayoutResId(): Int {
        return com.zennorel.panasia.R.layout.adapter_house_door_model
    }

    override fun bindPage(holder: SimpleViewHolder, index: Int) {
        super.bindPage(holder, index)

        // rv_list is resolved through the chat module's R class, while the layout comes from the
        // panasia R.
        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.rv_list)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val adapter = HouseDoorModelListAdapter()
        recyclerView.adapter = adapter

        // setNewData replaces the inner adapter's data with list on every bind.
        adapter.setNewData(list)
    }
}
