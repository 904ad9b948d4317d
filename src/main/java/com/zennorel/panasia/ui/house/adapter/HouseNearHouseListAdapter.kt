/*
 * Fills a two-column vlayout grid with similar rental listings, with one cell per HouseRentModel.
 * The cell layout, view type and grid setup are the same as in HouseLandNearHouseListAdapter. Only
 * the model type and the price field differ: monthly_rent is shown here instead of price.
 */
package com.zennorel.panasia.ui.house.adapter

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.house.model.RentHouseSameList

class HouseNearHouseListAdapter(
    val context: Context,
    val models: List<RentHouseSameList.HouseRentModel>,
    val onItemClick: (position: Int, houseId: String) -> Unit
) : SimpleVLayoutAdapter(
    context,
    models.size,
    GridLayoutHelper(2, 2, scaleByConfig(15), scaleByConfig(15)).apply {
        /**
         * 50/50 weights split the row width evenly between the two spans.
         */
        setWeights(floatArrayOf(50f, 50f))
        /**
         * The outer margins use the same scaled 15 as the gaps between cells, on every side.
         */
        setMargin(
            scaleByConfig(15),
            scaleByConfig(15),
            scaleByConfig(15),
            scaleByConfig(15)
        )
    }
) {

    @SuppressLint("SetTextI18n")
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        models[position].apply {
            // rooms, livingrooms and toilets are each followed by a fixed unit character to form
            // the title.
            holder.setText(
                R.id.tv_title_name,
                "${rooms}\u5ba4${livingrooms}\u5385${toilets}\u536b"
            )
            holder.setText(R.id.tv_one_money_desc, monthly_rent.toString())
            holder.itemView.setOnClickListener {
                // The callback receives the position captured at bind time and the model's id.
                onItemClick(position, id)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type5)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_housel_near_house_list_layout
    }
}
