/*
 * Shows a drop-down list of selectable items, each with a name and a divider line. A row click
 * passes that row's item to onItemClick.
 */
package com.zennorel.panasia.ui.circle.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.BaseSelectItemModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @Title: CircleMoreOptionAdapter
 * @Package com.zennorel.panasia.ui.circle.adapter
 * @Description: 下拉列表
 */
class CircleMoreOptionAdapter<T : BaseSelectItemModel>(
    list: List<T>,
    val onItemClick: (T) -> Unit
) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_circle_more_option, list) {

    override fun convert(holder: BaseViewHolder?, item: T) {
        renderItem(holder, item)
    }

    private fun renderItem(holder: BaseViewHolder?, item: T) {
        // A null holder leaves the row unbound.
        holder ?: return
        holder.setText(R.id.item_tv, item.name)
        // The divider is hidden only on the row at position itemCount - 1, the last one, and it
        // keeps its space there.
        holder.setVisible(R.id.item_line, itemCount - 1 != holder.adapterPosition)
        holder.itemView.setOnClickListener { onItemClick.invoke(item) }
    }
}
