/*
 * Shows one fixed row of three publishing entry points and reports the tapped one to listener as
 * an index: 0, 1 or 2, in the order the views are bound below.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

/**
 * 发布内容
 */
class BusinessJoinAdapter(val context: Context, val listener: ((Int) -> Unit)? = null) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    @Override
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    /**
     * The view type comes from an integer resource, not from the position, so every position in
     * this adapter reports the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_business_join_item_type)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_business_join
    }

    @Override
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // With a null listener the click handlers are still set but do nothing.
        holder.itemView.findViewById<ConstraintLayout>(R.id.rl_publish_job).setOnClickListener {
            listener?.invoke(0)
        }
        holder.itemView.findViewById<ConstraintLayout>(R.id.rl_boutique_job)
            .setOnClickListener {
                listener?.invoke(1)
            }
        holder.itemView.findViewById<ConstraintLayout>(R.id.rl_publish_product)
            .setOnClickListener {
                listener?.invoke(2)
            }
    }
}
