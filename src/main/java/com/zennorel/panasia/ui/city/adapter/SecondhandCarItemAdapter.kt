/*
 * Lists secondhand cars in a BaseQuickAdapter. Each row shows the series name, a
 * province/mileage/first card time line, the price and the first car image. Tapping a row opens
 * SecondhandCarDetailActivity with that car's id.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.activity.SecondhandCarDetailActivity
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SecondhandCarItemAdapter(datas: MutableList<SecondhandCarModelList.CarModel>) :
        BaseQuickAdapter<SecondhandCarModelList.CarModel, BaseViewHolder>(R.layout.adapter_secondhand_car_item_layout, datas) {

    /**
     * Holds the same list given to the base adapter, and the click handler reads the tapped car
     * from it.
     */
    val carModels = datas;
    override fun convert(helper: BaseViewHolder, item: SecondhandCarModelList.CarModel) {
        with(helper) {
            bindCarModel(this, item)
        }
    }

    protected fun bindCarModel(helper: BaseViewHolder, item: SecondhandCarModelList.CarModel) {
        helper.itemView.run {
            findViewById<TextView>(R.id.tv_brand).text = item.series_name
            // Joins the three fields with slashes, in the form province/mileage/first card time.
            findViewById<TextView>(R.id.tv_second).text = item.province_name + "/" + item.mileage + "/" + item.first_card_time
            findViewById<TextView>(R.id.tv_car_money).text = item.price
            // When a car has no images, the placeholder is shown instead.
            item.car_img.getOrNull(0)?.run {
                loadGlideUrl(findViewById<ImageView>(R.id.iv_brand), R.drawable.shape_default_bg,
                        cornerRadiusDp = scaleByConfig(2))
            } ?: findViewById<ImageView>(R.id.iv_brand).setImageResource(R.drawable.shape_default_bg)
            findViewById<TextView>(R.id.tv_car_money).text = item.price
            setOnClickListener {
                val bundle = Bundle()
                // The row position is read when the click happens rather than when the row is
                // bound.
                bundle.putInt("car_model_id", carModels.get(helper.layoutPosition).id)
                val intent = Intent(mContext, SecondhandCarDetailActivity::class.java)
                // The id is nested in a bundle stored under "activity_bundle", so the detail
                // screen has to read both keys.
                intent.putExtra("activity_bundle", bundle)
                mContext.startActivity(intent)
            }
        }

    }
}
