/*
 * Binds one service entry to a hotel-style list row. The image loads with a placeholder and a
 * corner radius from scaleByConfig(4). The name, subtitle and cost are set, along with a formatted
 * line that joins the address and the distance, and up to two category tags are filled. The list
 * reuses rows, so every field is written again on each bind.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringFormatTwo
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.mvp.model.LocalMainServiceList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.widget.ImageView

class LocalMainServiceHotelItemAdapter :
    BaseQuickAdapter<LocalMainServiceList.Service, BaseViewHolder>(R.layout.adapter_local_main_service_hotel_item_layout) {
    override fun convert(holder: BaseViewHolder?, service: LocalMainServiceList.Service?) {

        // Either argument may arrive null from the base adapter, and the row is then left
        // untouched.
        if (service == null || holder == null) return
        val view: ImageView = holder.getView(R.id.iv_location)
        service.img.loadGlideUrl(
            view,
            placeholder = R.drawable.ic_default_img_new,
            cornerRadiusDp = scaleByConfig(4)
        )
        holder.setText(R.id.tv_name, service.title)
        holder.setText(R.id.tv_second_name, service.subtitle)
        // The address and the distance, turned into text with toString, fill the two slots of
        // local_service_hotel_dis.
        holder.setText(
            R.id.tv_address,
            getStringFormatTwo(
                R.string.local_service_hotel_dis,
                service.address,
                service.distance.toString()
            )
        )
        holder.setText(R.id.tv_price_number, service.cost)

        // A null category clears the tag's text, so a recycled row does not show another
        // service's tag.
        holder.getView<TextView>(R.id.tv_tag1).text = null
        holder.getView<TextView>(R.id.tv_tag2).text = null
        service.master_category?.also {
            holder.getView<TextView>(R.id.tv_tag1).text = service.master_category
        }
        service.sub_category?.also {
            holder.getView<TextView>(R.id.tv_tag2).text = service.sub_category
        }
    }

}
