/*
 * Base for fixed-size vlayout sub-adapters. Each holder is a SimpleViewHolder inflated from
 * getLayoutResId(). Every bind resets the item to match-parent width and wrap-content height, and
 * offset binds also store the item's position in the holder. Subclasses give the layout and may
 * extend bindPage, calling super first so that their own params survive.
 */
package com.zennorel.panasia.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

/**
 * itemCount is fixed at construction and never changed here; mLayoutHelper is returned as is, so a
 * single helper instance serves this adapter.
 */
abstract class SimpleVLayoutAdapter(
    private var mContext: Context,
    private var itemCount: Int,
    protected var mLayoutHelper: LayoutHelper
) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        createPageViewHolder(parent, viewType)

    override fun onCreateLayoutHelper(): LayoutHelper = mLayoutHelper

    abstract fun getLayoutResId(): Int

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindPage(holder as SimpleViewHolder, position)
    }

    open fun createPageViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(getLayoutResId(), parent, false)
        return SimpleViewHolder(view)
    }

    open fun bindPage(holder: SimpleViewHolder, position: Int) {
        val itemView = holder.itemView
        // The outer constructor copies the inner params, so each bind gets fresh
        // VirtualLayoutManager params and drops whatever the XML or an earlier bind set.
        val layoutParams = VirtualLayoutManager.LayoutParams(
            VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        itemView.layoutParams = layoutParams
    }

    override fun onBindViewHolderWithOffset(
        holder: RecyclerView.ViewHolder,
        position: Int,
        offsetTotal: Int
    ) {
        bindPageRange(holder as SimpleViewHolder, position, offsetTotal)
    }

    protected open fun bindPageRange(
        holder: SimpleViewHolder,
        position: Int,
        offsetTotal: Int
    ) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        // Stores position rather than offsetTotal.
        holder.itemIndex = position
    }
}
