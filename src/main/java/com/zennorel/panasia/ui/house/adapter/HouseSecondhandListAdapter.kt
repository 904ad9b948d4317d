/*
 * Binds the rows of a second-hand house list for a BaseQuickAdapter backed by the mutable houses
 * list. The library calls convert for each row it shows, and convert hands the work to bindHouse.
 * bindHouse fills in the cover image, title, info line, address, prices and a nested horizontal
 * tag list. Each bind rebuilds the nested tag list, so a recycled row never keeps the tags of the
 * item it showed before.
 */
package com.zennorel.panasia.ui.house.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.house.model.HouseSecondhandModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HouseSecondhandListAdapter(
    val houses: MutableList<HouseSecondhandModel>
) : BaseQuickAdapter<HouseSecondhandModel, BaseViewHolder>(
    R.layout.adapter_house_rent_list,
    houses,
) {

    override fun convert(holder: BaseViewHolder?, item: HouseSecondhandModel) {
        bindHouse(holder, item)
    }

    protected fun bindHouse(holder: BaseViewHolder?, item: HouseSecondhandModel) {
        // With a null holder the whole bind does nothing.
        holder?.apply {
            // Only the first cover picture is loaded. With a null or empty list the placeholder is
            // shown.
            item.cover_pic?.getOrNull(0)
                ?.let {
                    it.loadGlideUrl(
                        itemView.findViewById<ImageView>(R.id.iv_house),
                        placeholder = R.drawable.ic_default_img_new,
                        cornerRadiusDp = scaleByConfig(4)
                    )
                } ?: itemView.findViewById<ImageView>(R.id.iv_house).setImageResource(R.drawable.ic_default_img_new)
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
            // The info line joins the room count, formatted through house_info, with area and
            // province. For example, formatted rooms R, area_str 90 and province_name P give
            // R/90/P.
            itemView.findViewById<TextView>(R.id.tv_info).text = getStringFormatInt(
                R.string.house_info,
                item.rooms
            ) + "/" + item.area_str + "/" + item.province_name

            itemView.findViewById<TextView>(R.id.tv_dec).text = item.address
            itemView.findViewById<TextView>(R.id.tvHousePrice).text = item.price_str
            itemView.findViewById<TextView>(R.id.tv_unit_price).apply {
                // A null or empty unit_price hides the view and removes its space from the row;
                // the text is still assigned in both cases.
                visibility = if (item.unit_price.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = item.unit_price
            }

            itemView.findViewById<RecyclerView>(R.id.rv_tag).apply {
                // Here context is the nested RecyclerView's own context, because the RecyclerView
                // is the innermost receiver of apply.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // A new layout manager and a new HouseTagAdapter are created on every bind,
                // replacing whatever the recycled row held.
                adapter = HouseTagAdapter(item.tags)
            }
            itemView.setOnClickListener {

            }
        }
    }

}
