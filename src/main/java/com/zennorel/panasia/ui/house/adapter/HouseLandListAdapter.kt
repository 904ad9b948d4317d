/*
 * Binds land listings in a quick-adapter list, where land_type 1 or 2 decides how each row looks.
 * The type sets the info line, the price wording, whether the area text shows, and the label and
 * background of the type tag. Tapping a row opens HouseLandDetailActivity with item.id when the
 * network is connected. Otherwise it shows the error_network toast.
 */
package com.zennorel.panasia.ui.house.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.house.activity.HouseLandDetailActivity
import com.zennorel.panasia.ui.house.model.HouseLandModel
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HouseLandListAdapter(val houses: MutableList<HouseLandModel>) :
    BaseQuickAdapter<HouseLandModel, BaseViewHolder>(R.layout.adapter_house_land_list, houses) {

    override fun convert(holder: BaseViewHolder?, item: HouseLandModel) {
        // All binding sits inside holder?.also, so a null holder binds nothing.
        holder?.also {
            // A null or empty cover_pic shows the placeholder.
            item.cover_pic?.getOrNull(0)?.let { url ->
                url.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_house), placeholder = R.drawable.ic_default_img_new, cornerRadiusDp = scaleByConfig(4))
            } ?: holder.itemView.findViewById<ImageView>(R.id.iv_house).setImageResource(R.drawable.ic_default_img_new)

            holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
            holder.itemView.findViewById<TextView>(R.id.tv_info).apply {
                // Type 1 shows only the address. Type 2 adds the area text after a slash when area
                // is positive, so address "X" with area_str "500" gives "X/500". Any other type
                // sets no text here.
                if(item.land_type == 1) {
                    text = item.address
                }else if(item.land_type == 2){
                    text = if(item.area > 0){
                        "${item.address}/${item.area_str}"
                    }else{
                        item.address.toString()
                    }
                }
            }
            holder.itemView.findViewById<TextView>(R.id.tv_sale).apply {
                if(item.land_type == 1) {
                    // A price of zero or less shows the house_price_empty_hint string for either
                    // type. For type 2, "/月" is appended to the price text, so price_str "800"
                    // becomes "800/月".
                    text = if(item.price > 0){
                        item.price_str
                    }else{
                        mContext.getString(R.string.house_price_empty_hint)
                    }
                }else if(item.land_type == 2){
                    text = if(item.price > 0){
                        "${item.price_str}/月"
                    }else{
                        mContext.getString(R.string.house_price_empty_hint)
                    }
                }
            }
            // For type 1 the area shows as " | " plus area_str, and the view is hidden when area
            // is not positive. For type 2 the text is cleared and visibility is not touched.
            holder.itemView.findViewById<TextView>(R.id.tv_area).apply {
                if(item.land_type == 1) {
                    if (item.area > 0) {
                        text = " | " + item.area_str
                        this.show()
                    } else {
                        this.hide()
                    }
                }else if(item.land_type == 2){
                    text = ""
                }
            }

            // The tag text and drawable both follow land_type: type 1 uses ic_sell_bg and type 2
            // uses ic_rent_bg.
            holder.itemView.findViewById<TextView>(R.id.tv_house_type).apply {
                if(item.land_type == 1) {
                    this.text = "售"
                    setBackgroundResource(R.drawable.ic_sell_bg)
                }else if(item.land_type == 2){
                    this.text = "租"
                    setBackgroundResource(R.drawable.ic_rent_bg)
                }
            }

            holder.itemView.setOnClickListener {
                // The network check runs at tap time, not at bind time, so a row bound while
                // offline still opens once a connection exists.
                if(NetworkUtils.isConnected()){
                    HouseLandDetailActivity.start(mContext, item.id)
                }else{
                    ToastUtils.showShort(R.string.error_network)
                }
            }
        }
    }
}
