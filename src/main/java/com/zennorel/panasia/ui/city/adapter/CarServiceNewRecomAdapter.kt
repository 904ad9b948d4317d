/*
 * Lists recommended new cars, one linear vlayout row per entry in list, showing the car's image,
 * name and price. Tapping a row opens NewCarDetailActivity for that car.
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
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.activity.NewCarDetailActivity
import com.zennorel.panasia.ui.city.mvp.model.NewCarRecomModel

class CarServiceNewRecomAdapter(
        val context: Context,
        val list: List<NewCarRecomModel.Car>
) : SimpleVLayoutAdapter(context, list.size, LinearLayoutHelper()) {

    override fun getLayoutResId(): Int {
        return R.layout.adapter_car_service_new_recom_layout
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // position indexes list directly, so it must be below list.size.
        val car = list[position]
        // Shows only the first series image; with no images the placeholder is shown.
        car.series_img.getOrNull(0)?.let {
            // The image corners are rounded by scaleByConfig(4).
            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_car), cornerRadiusDp = scaleByConfig(4))
        } ?: holder.itemView.findViewById<ImageView>(R.id.iv_car).setImageResource(R.drawable.ic_default_img_new)
        holder.itemView.findViewById<TextView>(R.id.tv_car_title).text = car.name
        holder.itemView.findViewById<TextView>(R.id.tv_car_price).text = car.price
        holder.itemView.setOnClickListener {
            val bundle = Bundle().apply {
                // The index is worked out when the click happens: itemIndex when it is 0 or above,
                // otherwise layoutPosition. The detail screen reads series_id from the
                // "activity_bundle" extra.
                putInt("series_id", list[if (holder.itemIndex >= 0) holder.itemIndex else holder.layoutPosition].id)
            }
            // The activity is started from the context passed to the constructor.
            val intent = Intent(context, NewCarDetailActivity::class.java)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }
    }

    /**
     * All rows share the view type read from city_channel_holder_view_type10.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_channel_holder_view_type10)
    }

    /**
     * The count is read from list every time this is called.
     */
    override fun getItemCount(): Int {
        return list.size
    }
}
