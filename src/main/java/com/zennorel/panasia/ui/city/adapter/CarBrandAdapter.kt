/*
 * Lists car brands, one row per brand, each with its name and a logo loaded from brand_img.
 * Tapping a row does one of two things, chosen by selectMode. It either hands the brand to
 * listeners of CarBrandSelectEvent and closes the screen, or it opens BrandSeriesListActivity for
 * that brand.
 */
package com.zennorel.panasia.ui.city.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.city.activity.BrandSeriesListActivity
import com.zennorel.panasia.ui.city.event.CarBrandSelectEvent
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel

/**
 * The item count is taken from brands.size once, at construction. bindPage indexes brands
 * directly, so the list should keep that size.
 */
class CarBrandAdapter(val context: Context, val brands: List<CityPageModel.CityBrandModle>, val selectMode: Boolean = false) : SimpleVLayoutAdapter(context, brands.size, LinearLayoutHelper()) {

    override fun getLayoutResId(): Int
            = R.layout.adapter_car_brand_layout

    override fun bindPage(holder: SimpleViewHolder, index: Int) {
        super.bindPage(holder, index)
        val brand = holder.itemView.findViewById<TextView>(R.id.tv_brand)
        brand.text = brands[index].name
        var url = brands[index].brand_img
        url.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_brand))
        holder.itemView.setOnClickListener {
            if(selectMode) {
                // The brand is posted as an event first. finish then closes the screen only when
                // the context is an Activity; with any other context the event still goes out but
                // nothing closes.
                postEvent(CarBrandSelectEvent(brands[index]))
                (context as? Activity)?.finish()
            } else {
                // The brand travels as a Parcelable under city_brand_model, inside a bundle stored
                // as the activity_bundle extra.
                val bundle = Bundle()
                bundle.putParcelable("city_brand_model", brands[holder.itemIndex])
                val intent = Intent(context, BrandSeriesListActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context.startActivity(intent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }
}
