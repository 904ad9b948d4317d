/*
 * Shows channel shortcuts as one vlayout grid row, because the GridLayoutHelper gets datas.size as
 * its span count; five entries become five equal columns. Each cell shows the Pair's drawable
 * resource above its text at a fixed height and reports clicks through onChannelClick.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.core.ext.setTopDrawableRes
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig

class CityChannelGridAdapter(val context: Context,
                             val datas: List<Pair<Int, String>>,
                             val itemHeight: Int = scaleByConfig(75),
                             val onChannelClick: (Int) -> Unit)
    : SimpleVLayoutAdapter(context, datas.size, GridLayoutHelper(datas.size, datas.size)) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // The inflated layout's height is overwritten on every bind with itemHeight, which
        // defaults to 75 scaled by scaleByConfig.
        holder.itemView.layoutParams.height = itemHeight
        val channelView = holder.itemView.findViewById<TextView>(R.id.tv_channel_grid)
        channelView.setTopDrawableRes(datas[position].first)
        channelView.text = datas[position].second
        // The callback receives adapterPosition at click time, not the position this bind used.
        holder.itemView.setOnClickListener { onChannelClick(holder.adapterPosition) }
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_city_channel_grid_layout
    }

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_channel_holder_view_type2)
    }
}
