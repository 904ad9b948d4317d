/*
 * Binds one block that shows the tags of a single HouseCommunityDetailModel, using a
 * LinearLayoutHelper and a fixed count of 1.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.house.model.HouseCommunityDetailModel

/**
 * The model is held for the adapter's lifetime, so changed tags appear only when this block is
 * bound again.
 */
class HouseCommunityTagsAdapter(val context: Context, val model: HouseCommunityDetailModel) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // If tags is a list of "Metro" and "School", the text becomes "[Metro, School]", brackets
        // and separators included.
        holder.itemView.findViewById<TextView>(R.id.tv_tags).text = model.tags.toString()
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_rent_house_tags_adapter
    }
}
