/*
 * Fills BaseQuickAdapter community rows from HouseNewModel items: cover image, title, address,
 * price and area. Tapping a row opens HouseCommunityDetailActivity for that item's id. convert
 * passes each row to the protected bindHouse, which does all the binding.
 */
package com.zennorel.panasia.ui.house.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.house.activity.HouseCommunityDetailActivity
import com.zennorel.panasia.ui.house.model.HouseNewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HouseCommunityListAdapter(val houses: MutableList<HouseNewModel>) :
        BaseQuickAdapter<HouseNewModel, BaseViewHolder>(R.layout.adapter_house_community_list, houses) {

    override fun convert(holder: BaseViewHolder?, item: HouseNewModel) {
        bindHouse(holder, item)
    }

    protected fun bindHouse(holder: BaseViewHolder?, item: HouseNewModel) {
        // A null holder means there is nothing to bind, so the method returns before touching any
        // view.
        if (holder == null) return

        // Only the first cover picture is loaded, and with a null or empty list the image view
        // shows the placeholder.
        if (item.cover_pic?.getOrNull(0) == null) {
            // Setting the placeholder explicitly matters because rows are recycled; without it, an
            // item with no cover would keep the image of the item bound before it.
            holder.itemView.findViewById<ImageView>(R.id.iv_house).setImageResource(R.drawable.ic_default_img_new)
        }
        item.cover_pic?.getOrNull(0)?.let {
            // The URL load uses the same placeholder and a corner radius of scaleByConfig(4).
            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_house),
                    placeholder = R.drawable.ic_default_img_new,
                    cornerRadiusDp = scaleByConfig(4)
            )
        }
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_info).text = item.address

        // A price of 350.0 shows price_str as given, while 0.0 or any negative price shows the
        // house_price_empty_hint string.
        holder.itemView.findViewById<TextView>(R.id.tv_price).text = when {
            item.price > 0.0 -> item.price_str
            else -> mContext.getString(R.string.house_price_empty_hint)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_area)
                .also {
                    // The area view shows area_str only when area is above zero, and is cleared
                    // otherwise.
                    if (item.area > 0.0) {
                        // For area 89.5 with area_str "89.5 m2", the view reads " | 89.5 m2".
                        it.text = " | " + item.area_str
                    } else {
                        // Clearing the text is needed on recycled rows so an earlier item's area
                        // does not stay visible.
                        it.text = ""
                    }
                }

        holder.itemView.setOnClickListener {
            // mContext is the context held by BaseQuickAdapter, and each tap starts the detail
            // screen for this row's id.
            HouseCommunityDetailActivity.start(mContext, item.id)
        }
    }
}
