/*
 * Adds one fixed row showing the item_search_guess_you_like layout, with no data bound into it.
 */
package com.zennorel.panasia.ui.news.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class HistoryLikeAdapter(val activity: Activity) : SimpleVLayoutAdapter(activity, 1, SingleLayoutHelper()) {
    override fun getLayoutResId(): Int {
        return R.layout.item_search_guess_you_like
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        val itemView = holder.itemView
        // Width -1 fills the parent, and the height is 60 passed through scaleToPxInt.
        // super.bindPage is not called, so these layout params are the only thing set.
        itemView.layoutParams = VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams(-1, scaleToPxInt(60)))
    }
}
