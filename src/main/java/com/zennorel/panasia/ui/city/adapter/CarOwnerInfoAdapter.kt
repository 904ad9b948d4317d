/*
 * Shows one row with a used-car owner's name and location, both taken from the CarInfo given at
 * construction.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarDetailModel

/**
 * 车主信息布局
 */
class CarOwnerInfoAdapter(val context: Context, val carInfo: SecondhandCarDetailModel.CarInfo) : SimpleVLayoutAdapter(context
    , 1, LinearLayoutHelper()) {
    override fun getLayoutResId(): Int
         = R.layout.adapter_car_owner_info_layout

    override fun bindPage(holder: SimpleViewHolder, index: Int) {
        super.bindPage(holder, index)
        holder.itemView.findViewById<TextView>(R.id.owner_main_text).text = carInfo.custom_name
        // The location parts are joined with dots in country, province, city order, so country A,
        // province B and city C give A.B.C.
        holder.itemView.findViewById<TextView>(R.id.owner_second_text).text = carInfo.country_name + "." + carInfo.province_name + "." + carInfo.city_name
    }

    /**
     * Forwards to bindPage. The cast assumes the holder was created as a SimpleViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

}
