/*
 * Binds shop listing rows using the same row layout as the second-hand house list. convert sends
 * each row to bindHouse, which sets the cover image, title, area, address and price and attaches a
 * horizontal tag list. Unlike the second-hand list, it fills the info line with area_str alone and
 * does not touch the unit-price view, which keeps its layout defaults.
 */
package com.zennorel.panasia.ui.house.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.house.model.HouseShopModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HouseShopListAdapter(
    val houses: MutableList<HouseShopModel>
) : BaseQuickAdapter<HouseShopModel, BaseViewHolder>(
    R.layout.adapter_house_rent_list,
    houses,
) {

    override fun convert(holder: BaseViewHolder?, item: HouseShopModel) {
        bindHouse(holder, item)
    }

    protected fun bindHouse(holder: BaseViewHolder?, item: HouseShopModel) {
        // Nothing is bound when the library passes a null holder.
        holder?.apply {
            // Only the first cover picture is shown, and the placeholder is shown when the list is
            // null or empty.
            item.cover_pic?.getOrNull(0)
                ?.let {
                    it.loadGlideUrl(
                        itemView.findViewById<ImageView>(R.id.iv_house),
                        placeholder = R.drawable.ic_default_img_new,
                        cornerRadiusDp = scaleByConfig(4)
                    )
                } ?: itemView.findViewById<ImageView>(R.id.iv_house).setImageResource(R.drawable.ic_default_img_new)
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
            // The info line holds only area_str, with no room count or province.
            itemView.findViewById<TextView>(R.id.tv_info).text = item.area_str
            itemView.findViewById<TextView>(R.id.tv_dec).text = item.address
            itemView.findViewById<TextView>(R.id.tvHousePrice).text = item.price_str

            itemView.findViewById<RecyclerView>(R.id.rv_tag).apply {
                // context here belongs to the nested RecyclerView, because it is the innermost
                // receiver of apply.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // A fresh tag adapter on every bind keeps a recycled row from showing the previous
                // shop's tags.
                adapter = HouseTagAdapter(item.tags)
            }
            itemView.setOnClickListener {

            }
        }
    }

}
