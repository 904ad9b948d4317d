/*
 * Binds searched car series into rows of a BaseQuickAdapter list, each showing the name, the first
 * series image and the price. A tap opens NewCarDetailActivity, passing the series id inside a
 * Bundle stored under "activity_bundle".
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.activity.NewCarDetailActivity
import com.zennorel.panasia.ui.city.mvp.model.SearchNewCarModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class NewCarItemAdapter(datas: List<SearchNewCarModel.Car>) : BaseQuickAdapter<SearchNewCarModel.Car, BaseViewHolder>(R.layout.adapter_brand_series_item_layout, datas) {

    /**
     * Keeps the constructor list so the click handler can look up the tapped car by its position.
     */
    val cars = datas

    override fun convert(holder: BaseViewHolder, item: SearchNewCarModel.Car?) {
        // A null item throws here through the non-null assertion.
        bindCar(holder, item!!)
    }

    protected fun bindCar(holder: BaseViewHolder, item: SearchNewCarModel.Car) {
        holder.itemView.findViewById<TextView>(R.id.tv_brand).text = item.name

        // Only the first image is loaded, and no load call is made when there are no images.
        item.series_img.getOrNull(0)?.let {
            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_brand), R.drawable.ic_default_img_new, cornerRadiusDp = scaleByConfig(4))
        }

        holder.itemView.findViewById<TextView>(R.id.tv_price).text = item.price

        holder.itemView.setOnClickListener {
            val context = mContext
            val bundle = Bundle()
            // layoutPosition is read at click time and used directly as an index into cars, so it
            // must line up with the list order.
            bundle.putInt("series_id", cars[holder.layoutPosition].id)
            val intent = Intent(context, NewCarDetailActivity::class.java)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }
    }
}
