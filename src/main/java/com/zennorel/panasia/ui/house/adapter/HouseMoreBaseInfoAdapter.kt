/*
 * Provides a one-row entry whose label defaults to a string resource and whose tap calls an
 * optional callback.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig

class HouseMoreBaseInfoAdapter(val context: Context, val title: String = getString4(R.string.house_more_hint), val onClick: (() -> Unit)? = null): SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // The height is reset to a scaled 50 on every bind, which overrides whatever height the
        // layout file declares.
        holder.itemView.layoutParams.height = scaleByConfig(50)
        holder.setText(R.id.tv_more_condition, title)
        holder.itemView.setOnClickListener {
            // If no onClick was supplied, the tap is taken and nothing happens.
            onClick?.invoke()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_house_more_base_info_layout
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from an integer resource and is the same value for every position.
        return context.resources.getInteger(R.integer.city_channel_holder_view_type7)
    }
}
