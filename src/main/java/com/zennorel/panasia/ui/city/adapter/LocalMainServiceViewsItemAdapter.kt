/*
 * Binds one service entry to a row of the views list: an image with a placeholder and a scaled
 * corner radius, the title, two category labels, a description and a distance line.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.mvp.model.LocalMainServiceList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LocalMainServiceViewsItemAdapter :
    BaseQuickAdapter<LocalMainServiceList.Service, BaseViewHolder>(R.layout.adapter_local_main_service_views_item_layout) {
    override fun convert(holder: BaseViewHolder?, service: LocalMainServiceList.Service?) {

        // A null holder or item skips binding entirely.
        if (service == null || holder == null) return
        val view: ImageView = holder.getView(R.id.iv_service)
        service.img.loadGlideUrl(
            view,
            placeholder = R.drawable.ic_default_img_new,
            cornerRadiusDp = scaleByConfig(4)
        )
        holder.setText(R.id.tv_service, service.title)
        // Unlike the hotel row, the categories go to setText as they are, with no separate null
        // handling.
        holder.setText(R.id.tv_service_type1, service.master_category)
        holder.setText(R.id.tv_service_type2, service.sub_category)
        holder.setText(R.id.tv_info, service.describe)
        // The distance, as toString text, fills the one slot of local_service_distance.
        holder.setText(R.id.tv_dis, getStringFormat(R.string.local_service_distance,service.distance.toString()))
    }
}
