/*
 * Shows each CityIconModel as an icon with its name, loading the icon through loadGlideUrl and
 * passing R.drawable.ic_card_car as its drawable argument.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * datas is also handed to BaseQuickAdapter as its initial item list.
 */
class CityIconAdapter(val datas: List<CityIconModel>) :
    BaseQuickAdapter<CityIconModel, BaseViewHolder>(R.layout.adapter_top_icon, datas) {

    override fun convert(helper: BaseViewHolder, item: CityIconModel) {
        val textView = helper.getView<TextView>(R.id.tv_car)
        val imageView = helper.getView<ImageView>(R.id.iv_icon)
        item.icon.loadGlideUrl(imageView, R.drawable.ic_card_car)
        textView.text = item.name
    }
}
