/*
 * Lays out a list of HouseSencondHandModel entries as a two-column grid section of a vlayout page
 * and fills each cell with a room summary and a price. The item count is taken from models.size
 * when the adapter is built. bindPage then reads models by position and sends taps to onItemClick.
 */
package com.zennorel.panasia.ui.house.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.house.model.HouseSecondHandSameList.HouseSencondHandModel

/**
 * 房屋信息，周边房源
 */
class HouseSecondHandNearHouseListAdapter(
    val context: Context,
    val models: List<HouseSencondHandModel>,
    val onItemClick: ((position: Int, type: String) -> Unit),
) : SimpleVLayoutAdapter(context, models.size,
    GridLayoutHelper(2,2, scaleByConfig(15),scaleByConfig(15)).apply {
        /**
         * The two equal weights give each column half of the row width.
         */
        setWeights(floatArrayOf(50f,50f))
        setMargin(
            scaleByConfig(15),
            scaleByConfig(15),
            scaleByConfig(15),
            scaleByConfig(15)
        )
    }) {
    @SuppressLint("SetTextI18n")
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // The position comes from the count passed up to SimpleVLayoutAdapter, so it indexes
        // straight into models.
        val model = models.get(position)
        val tvRooms = holder.itemView.findViewById<TextView>(R.id.tvTitle)
        // The three counts are joined with unit characters, so rooms 3, livingrooms 2 and toilets
        // 1 give 3室2厅1卫.
        tvRooms.text = "${model.rooms}室${model.livingrooms}厅${model.toilets}卫"

        val tvPrice = holder.itemView.findViewById<TextView>(R.id.tvPrice)
        tvPrice.text = "${model.price}"

        holder.itemView.setOnClickListener {
            // The second argument passed is model.id, whatever the lambda's parameter is named.
            onItemClick(position,model.id)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same view type, which is read from an integer resource.
        return context.resources.getInteger(R.integer.edu_holder_view_type5)
    }

    override fun getLayoutResId(): Int = R.layout.adapter_housel_near_house_list_layout


}
