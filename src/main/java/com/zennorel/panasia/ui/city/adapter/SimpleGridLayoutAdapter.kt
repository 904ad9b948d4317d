/*
 * Puts a grid of items inside a single row. bindPage gives the layout's RecyclerView a
 * GridLayoutManager with spanCount columns and an inner quick adapter over items. Subclasses
 * supply the cell layout through layoutResId2 and fill each cell in convertItem, which the inner
 * adapter calls for every item.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class SimpleGridLayoutAdapter<T>(mContext: Context, list: List<T>, val spanCount: Int) : SimpleVLayoutAdapter(mContext, 1, LinearLayoutHelper()) {
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.findViewById<RecyclerView>(R.id.recyclerview).apply {
            // With nested scrolling off, the inner grid does not dispatch nested scroll events to
            // the enclosing list.
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, spanCount)
            // A new inner adapter is created on each bind, and layoutResId2 is read only at that
            // point.
            adapter = InnerItemAdapter()
        }
    }

    val items = list

    override fun getLayoutResId(): Int = R.layout.recyclerview_layout

    abstract val layoutResId2: Int

    abstract fun convertItem(helper: BaseViewHolder, item: T)

    inner class InnerItemAdapter : BaseQuickAdapter<T, BaseViewHolder>(layoutResId2, items) {
        override fun convert(holder: BaseViewHolder, item: T) {
            this@SimpleGridLayoutAdapter.convertItem(holder, item)
        }
    }
}
