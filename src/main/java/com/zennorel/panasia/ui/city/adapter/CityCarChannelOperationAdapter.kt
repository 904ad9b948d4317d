/*
 * Fills a grid of operation entries, each a pair of a drawable resource shown above a label. Taps
 * pass the holder's adapter position to onChannelClick, and the superclass receives channels.size
 * as its third argument.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import com.zennorel.core.ext.setTopDrawableRes
import com.zennorel.panasia.R
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 运营入口
 */
class CityCarChannelOperationAdapter(
    val mContext: Context,
    val channels: List<Pair<Int, String>>,
    val onChannelClick: (position: Int) -> Unit
) : SimpleGridLayoutAdapter<Pair<Int, String>>(
    mContext, channels, channels.size
) {

    override fun convertItem(holder: BaseViewHolder, item: Pair<Int, String>) {
        with(holder.itemView) {
            val tvChannel = findViewById<TextView>(R.id.tv_channel_grid)
            tvChannel.setTopDrawableRes(item.first)
            tvChannel.text = item.second
            // The adapter position is read at tap time, so it can be RecyclerView.NO_POSITION (-1)
            // while the holder is being removed.
            holder.itemView.setOnClickListener {
                onChannelClick(holder.adapterPosition)
            }
        }
    }

    override val layoutResId2: Int get() = R.layout.adapter_city_channel_grid_layout

    /**
     * All cells share one view type, taken from an integer resource.
     */
    override fun getItemViewType(position: Int): Int =
        mContext.resources.getInteger(R.integer.city_channel_holder_view_type4)
}
