/*
 * Lists second-hand car models, one linear vlayout row per entry in list. Each row shows the
 * title, the year and mileage, the price, the new-car price and the first image. Tapping a row
 * opens SecondhandCarDetailActivity with that model's id.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getStringFormatTwo
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.activity.SecondhandCarDetailActivity
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList

/**
 * One row per second-hand car model in list; cars a later page appends to list are counted too.
 */
class CarServiceSecondhandAdapter(
        val context: Context,
        val list: List<SecondhandCarModelList.CarModel>
) : SimpleVLayoutAdapter(context, list.size, LinearLayoutHelper()) {

    override fun getLayoutResId(): Int {
        return R.layout.adapter_car_service_second_hand_layout
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val car = list[position]
        // The title joins series_name and type_name with one space between them.
        holder.itemView.findViewById<TextView>(R.id.tv_car_title).text = "${car.series_name} ${car.type_name}"
        // Year and mileage are turned into strings and filled into the car_service_second_title
        // format resource.
        holder.itemView.findViewById<TextView>(R.id.tv_sec_title).text = getStringFormatTwo(R.string.car_service_second_title, car.year.toString(), car.mileage.toString())
        holder.itemView.findViewById<TextView>(R.id.tv_car_price).text = car.price
        // tv_old_price shows the car's new_car_price.
        holder.itemView.findViewById<TextView>(R.id.tv_old_price).text = car.new_car_price
        // Only the first car image is loaded; with an empty list the placeholder is shown.
        car.car_img.getOrNull(0)?.let {
            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_car), cornerRadiusDp = scaleByConfig(4))
        } ?: holder.itemView.findViewById<ImageView>(R.id.iv_car).setImageResource(R.drawable.ic_default_img_new)
        holder.itemView.setOnClickListener {
            val bundle = Bundle().apply {
                // The row index is chosen when the click happens: itemIndex if it is above -1,
                // otherwise layoutPosition. The id taken from list at that index is stored under
                // car_model_id.
                putInt("car_model_id", list[if (holder.itemIndex > -1) holder.itemIndex else holder.layoutPosition].id)
            }
            val intent = Intent(context, SecondhandCarDetailActivity::class.java)
            // The detail screen gets the bundle under the activity_bundle extra.
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }
    }

    /**
     * All rows share the view type read from city_channel_holder_view_type11.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_channel_holder_view_type11)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
