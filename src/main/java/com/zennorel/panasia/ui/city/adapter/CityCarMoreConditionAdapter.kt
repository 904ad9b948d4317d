/*
 * Shows a single tappable "more conditions" row, because the item count passed to the superclass
 * is fixed at 1. The label defaults to a string resource that is read when the adapter is
 * constructed. A tap runs onClickAction if one was given; otherwise it opens CarSearchActivity
 * with carType stored under "search_car_type" in a Bundle nested under "activity_bundle".
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.activity.CarSearchActivity

/**
 * Desc 车辆搜索条件适配器
 */
class CityCarMoreConditionAdapter(
    val context: Context,
    val title: String = getString4(R.string.city_channel_more_condition),
    val carType: Int = 1,
    val onClickAction: (() -> Unit)? = null
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    /**
     * This assumes the holder is a SimpleViewHolder, the same as in the condition adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    /**
     * This returns type 7 for the single row, which keeps it apart from the type-6 condition rows
     * when both adapters share one RecyclerView.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_channel_holder_view_type7)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // The height is forced to scaleByConfig(50) on each bind, which overrides the layout's own
        // height.
        holder.itemView.layoutParams.height = scaleByConfig(50)
        holder.itemView.findViewById<TextView>(R.id.tv_more_condition).text = title
        // The listener sits on the whole item view, so a tap anywhere on the row counts, not only
        // a tap on the text.
        holder.itemView.setOnClickListener {
            // onClickAction is a val, so the null check lets Kotlin smart-cast it for invoke. With
            // no action and the default carType, the tap launches the search with search_car_type
            // = 1.
            if (onClickAction == null)
                context.apply {
                    val bundle = Bundle().also { bundle ->
                        bundle.putInt("search_car_type", carType)
                    }
                    startActivity(Intent(this, CarSearchActivity::class.java).apply {
                        putExtra("activity_bundle", bundle)
                    })
                }
            else onClickAction.invoke()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_city_car_more_condition_layout
    }
}
