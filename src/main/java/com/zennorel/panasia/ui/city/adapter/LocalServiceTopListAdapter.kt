/*
 * Supplies one vlayout row that holds a horizontal RecyclerView of top entries. On each bind it
 * builds a fresh LinearLayoutManager and a LocalServiceTopListItemAdapter over topList. Item
 * clicks are forwarded to onItemClick with the position and that entry's id.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.mvp.model.LocalMainListModel

class LocalServiceTopListAdapter(
    val context: Context,
    val topList: List<LocalMainListModel.Top>,
    val onItemClick: (Int, String) -> Unit
) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun getLayoutResId(): Int = R.layout.adapter_local_service_top_list_layout

    override fun bindPage(holder: SimpleViewHolder, i: Int) {
        super.bindPage(holder, i)

        holder.itemView.findViewById<RecyclerView>(R.id.rv_top_list).also {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = LocalServiceTopListItemAdapter(it.context, topList).apply {
                // The click position indexes the same topList given to the inner adapter, so the
                // id matches the tapped card.
                setOnItemClickListener { _, _, position ->
                    if (!Utils.isFastDoubleClick(1000)){
                        onItemClick.invoke(position, topList[position].id)
                    }
                }
            }
        }
    }
}
