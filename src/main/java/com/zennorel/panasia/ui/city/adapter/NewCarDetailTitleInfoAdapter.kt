/*
 * Binds a single header row on one car's detail page, filling in the name, the level with the
 * displacement, and the price from a CarInfo. Its config label opens a web page for that car.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.mvp.model.NewCarDetail
import com.zennorel.panasia.ui.main.activity.WebActivity

internal class NewCarDetailTitleInfoAdapter(val context: Context, val carInfo: NewCarDetail.CarInfo) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)

        // The row height is forced to the scaled value of 72 on each bind, overriding whatever
        // height the inflated layout set.
        holder.itemView.layoutParams.height = scaleByConfig(72)

        holder.itemView.findViewById<TextView>(R.id.tv_name).text = carInfo.name
        // Level and displacement are joined with one space, so the values "SUV" and "2.0T" show as
        // "SUV 2.0T".
        holder.itemView.findViewById<TextView>(R.id.tv_type).text = carInfo.level + " " + carInfo.displacement
        holder.itemView.findViewById<TextView>(R.id.tv_price).text = carInfo.price

        holder.itemView.findViewById<TextView>(R.id.tv_config).setOnClickListener {
            // The car id is appended directly to Global.carConfigUrl, so an id of 15 adds "15" to
            // the end of that URL. The page title comes from the city_car_config_title string.
            WebActivity.start(context, Global.carConfigUrl + carInfo.id, title = getString4(R.string.city_car_config_title))
        }
    }

    override fun getLayoutResId() = R.layout.adapter_new_car_detail_title_info_adapter
}
