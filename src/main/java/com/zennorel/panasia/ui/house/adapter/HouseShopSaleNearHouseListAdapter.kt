/*
 * Lays out nearby shop-sale listings in a two-column grid with scaled gaps and margins of 15,
 * binding each model's title and price into a cell and sending cell taps to onItemClick.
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
import com.zennorel.panasia.ui.house.model.HouseShopSaleNearList

class HouseShopSaleNearHouseListAdapter(
    val context: Context,
    val models: List<HouseShopSaleNearList.HouseShopSaleNearModel>,
    val onItemClick: (position: Int, id: String) -> Unit,
) : SimpleVLayoutAdapter(
    context, models.size,
    GridLayoutHelper(2, 2, scaleByConfig(15), scaleByConfig(15)).apply {
        setWeights(floatArrayOf(50f, 50f))
        /**
         * The same scaled 15 is applied to the left, top, right and bottom margins around the
         * whole grid.
         */
        setMargin(scaleByConfig(15), scaleByConfig(15), scaleByConfig(15), scaleByConfig(15))
    }
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    // Shares its view type and layout resource with the rent adapter, so both grids use the same
    // cell layout.
    override fun getItemViewType(position: Int) = context.resources.getInteger(R.integer.edu_holder_view_type5)

    override fun getLayoutResId() = R.layout.adapter_housel_near_house_list_layout

    @SuppressLint("SetTextI18n")
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val model = models[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_title)
                .text = model.title
            findViewById<TextView>(R.id.tv_price)
                .text = model.price.toString()
            // Position and id are captured when the cell is bound, so a click reports the values
            // from the latest bind.
            setOnClickListener { onItemClick(position, model.id) }
        }
    }
}
