/*
 * Shows nearby houses as two-column cards with a title and a price, and sends each tap's position
 * and id to onItemClick. It has the same structure as the apartment list adapter: a scaled grid
 * helper built in the constructor, bindPage reading models by position, and one resource-defined
 * view type for all positions.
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
import com.zennorel.panasia.ui.house.model.HouseCommunityNearModel

/**
 * onItemClick is supplied by the caller and receives the bound position and the model id.
 */
class HouseCommunityNearHouseListAdapter(
        val context: Context,
        val models: MutableList<HouseCommunityNearModel>,
        val onItemClick: (layoutPosition: Int, id: String) -> Unit) : SimpleVLayoutAdapter(
        context, models.size,
        GridLayoutHelper(2, 2, scaleByConfig(15), scaleByConfig(15)).apply {
            // two columns of equal width
            this.setWeights(floatArrayOf(50f, 50f))
            /**
             * The margins are left, top, right and bottom, each scaleByConfig(15).
             */
            this.setMargin(scaleByConfig(15), scaleByConfig(15), scaleByConfig(15), scaleByConfig(15))
        }) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    @SuppressLint("SetTextI18n")
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val model = models[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = model.title
        // The price is converted with toString, so the text is the value's default string form
        // with no formatting applied here.
        holder.itemView.findViewById<TextView>(R.id.tv_money).text = model.price.toString()
        holder.itemView.setOnClickListener {
            // model.id is passed straight through, while the apartment list adapter converts its
            // id with toString.
            onItemClick(position, model.id)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type5)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_housel_near_house_list_layout
    }
}
