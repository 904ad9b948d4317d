/*
 * Shows one description string in a single text view, tinted with a color the caller supplies. It
 * forms one row of a single-column vlayout section.
 */
package com.zennorel.panasia.ui.city.adapter.local.service.detail

import android.content.Context
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class LocalServiceDetailDescribeAdapter(val context: Context, val desc: String, @ColorInt val color: Int) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_describe).apply {
            text = desc
            // The color is set on every bind, so a reused view never keeps a tint from an earlier
            // bind.
            setTextColor(color)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type1)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_local_service_detail_describe_layout
    }
}
