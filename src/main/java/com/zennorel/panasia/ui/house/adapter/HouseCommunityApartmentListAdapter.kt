/*
 * Lays out a community's apartment cards in a two-column grid, filling title, info, price and tags
 * from each HouseCommunityModel. Taps go back to the caller through onItemClick. The constructor
 * builds the grid helper with gaps and margins scaled by scaleByConfig. bindPage reads models by
 * position, and getItemViewType returns one resource integer for every position.
 */
package com.zennorel.panasia.ui.house.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.house.model.HouseCommunityModel

/**
 * GridLayoutHelper receives two spans, an item count read once from models, and equal vertical and
 * horizontal gaps of scaleByConfig(15).
 */
class HouseCommunityApartmentListAdapter(val context: Context, val models: MutableList<HouseCommunityModel>, val onItemClick: (layoutPosition: Int, id: String) -> Unit) : SimpleVLayoutAdapter(context, models.size,
        GridLayoutHelper(2, models.size, scaleByConfig(15), scaleByConfig(15)).apply {
            // two columns of equal width
            this.setWeights(floatArrayOf(50f, 50f))
            /**
             * The arguments are in left, top, right, bottom order, and all four use the same
             * scaled 15.
             */
            this.setMargin(scaleByConfig(15), scaleByConfig(15), scaleByConfig(15), scaleByConfig(15))
        }) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    @SuppressLint("SetTextI18n")
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // position indexes models directly, so the list must still hold at least as many items as
        // the count given at construction.
        val model = models[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = model.title
        // The info line is the area followed by directionName, for example area 80.0 and
        // direction name "南" give "80.0南".
        holder.itemView.findViewById<TextView>(R.id.tv_info).text = "${model.area}" + model.directionName
        holder.itemView.findViewById<TextView>(R.id.tv_money).text = model.price
        // The tags are shown as the list's toString output.
        holder.itemView.findViewById<TextView>(R.id.tv_tags).text = model.tags.toString()
        // The listener captures the position and model at bind time and converts model.id with
        // toString, so the callback always receives a String.
        holder.itemView.setOnClickListener {
            onItemClick(position, model.id.toString())
        }
    }

    // Every position returns the same type, read from the edu_holder_view_type5 integer resource,
    // so all cards share one layout.
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type5)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_housel_community_apartment_list_layout
    }
}
