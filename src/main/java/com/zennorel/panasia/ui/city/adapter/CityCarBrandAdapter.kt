/*
 * Fills a grid of car-brand cells, each forced to a scaled height of 66. Positions below 7 show
 * the brand at that index of brands, and position 7 and above show a fixed "more" entry. A tap on
 * a brand opens BrandSeriesListActivity with that brand parcelled under "activity_bundle", while a
 * tap on "more" opens MoreCarBrandActivity. The superclass receives the context, the list and the
 * value 4.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.activity.BrandSeriesListActivity
import com.zennorel.panasia.ui.city.activity.MoreCarBrandActivity
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 品牌
 */
class CityCarBrandAdapter(
    val context: Context,
    val brands: List<CityPageModel.CityBrandModle>
) : SimpleGridLayoutAdapter<CityPageModel.CityBrandModle>(
    context, brands, 4
) {

    override fun convertItem(holder: BaseViewHolder, item: CityPageModel.CityBrandModle) {
        holder.itemView.layoutParams.height = 66.scaleToPxInt()
        with(holder.itemView) {
            val ivBrand = findViewById<ImageView>(R.id.iv_brand)
            // The cell reads its data from brands by layout position rather than from item.
            val position = holder.layoutPosition
            if (position < 7) {
                val brand = brands[position]
                brand.brand_img.loadGlideUrl(ivBrand)
                findViewById<TextView>(R.id.tv_brand).text = brand.name
            } else {
                ivBrand.setImageResource(R.drawable.ic_city_brand_more)
                findViewById<TextView>(R.id.tv_brand).text =
                    R.string.city_channel_brand_more.getStringRes()
            }
        }
        // The position is read again when the tap happens, so the click follows the holder's
        // current layout position, not the one at bind time.
        holder.itemView.setOnClickListener {
            if (holder.layoutPosition < 7) {
                val bundle = Bundle().apply { putParcelable("city_brand_model", brands[holder.layoutPosition]) }
                val intent = Intent(context, BrandSeriesListActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, MoreCarBrandActivity::class.java)
                // The cast to Bundle? picks the putExtra(String, Bundle) overload, because a bare
                // null would match several putExtra overloads.
                intent.putExtra("activity_bundle", null as Bundle?)
                context.startActivity(intent)
            }
        }
    }

    override val layoutResId2: Int get() = R.layout.adapter_city_car_brand_layout

    /**
     * Every position reports the same view type, read from an integer resource.
     */
    override fun getItemViewType(position: Int): Int =
        context.resources.getInteger(R.integer.city_channel_holder_view_type5)
}
