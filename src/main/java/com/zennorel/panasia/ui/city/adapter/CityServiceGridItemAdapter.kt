/*
 * Binds a grid of service cells, each from a Pair whose first value is a drawable resource id and
 * whose second value is the label text.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.panasia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CityServiceGridItemAdapter(
    val context:Context
    , val datas : List<Pair<Int,String>>
) : BaseQuickAdapter<Pair<Int,String>, BaseViewHolder>(R.layout.adapter_city_service_grid_item_layout, datas) {
    override fun convert(
        helper: BaseViewHolder,
        item: Pair<Int, String>
    ) {
        // item.first goes straight to setImageResource, so it must be a valid drawable resource
        // id.
        helper.getView<ImageView>(R.id.iv_service)
            .setImageResource(item.first)
        helper.getView<TextView>(R.id.tv_service)
            .text = item.second

    }
}
