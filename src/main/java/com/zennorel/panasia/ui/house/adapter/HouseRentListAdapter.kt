/*
 * Lists rental houses with a cover image, title, summary line, address and price on each row, and
 * opens the house's detail screen on tap. The summary joins the formatted room text, area_str and
 * province_name with slashes. It drops the area when area is zero or less, so an item with area
 * 0.0 shows only rooms and province. The price shows monthly_rent_str only when monthly_rent is
 * above zero, and a hint string otherwise.
 */
package com.zennorel.panasia.ui.house.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.house.activity.HouseRentDetailActivity
import com.zennorel.panasia.ui.house.model.HouseRentModel
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * houses is handed to BaseQuickAdapter as the list it displays.
 */
class HouseRentListAdapter(val houses: List<HouseRentModel>): BaseQuickAdapter<HouseRentModel,BaseViewHolder>(R.layout.adapter_house_rent_list,houses){

    override fun convert(helper: BaseViewHolder, item: HouseRentModel) {
        bindRentItem(helper,item)
    }

    /**
     * Without a cover picture the placeholder is shown.
     */
    protected fun bindRentItem(helper: BaseViewHolder, item: HouseRentModel){

        //bind image
        item.cover_pic?.getOrNull(0)?.let {
            // cover_pic may be null or empty, and only its first entry is ever loaded.
            it.loadGlideUrl(helper.itemView.findViewById<ImageView>(R.id.iv_house),
                    R.drawable.ic_default_img_new, cornerRadiusDp = scaleByConfig(4))
        } ?: helper.itemView.findViewById<ImageView>(R.id.iv_house).setImageResource(R.drawable.ic_default_img_new)

        //bind name
        helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.title

        //bind info
        helper.itemView.findViewById<TextView>(R.id.tv_info).text = (
                if(item.area<=0.0) {getStringFormatInt(R.string.house_info,item.rooms) + "/" + item.province_name}
                else {getStringFormatInt(R.string.house_info,item.rooms) + "/" +
                        item.area_str +
                        "/" +
                        item.province_name})

        //bind address
        helper.itemView.findViewById<TextView>(R.id.tv_dec).text = item.address

        //bind price
        helper.itemView.findViewById<TextView>(R.id.tv_price).text =
            if (item.monthly_rent > 0.0) {item.monthly_rent_str} else {mContext.getString(R.string.house_price_empty_hint)}

        // item is captured at bind time, so a tap opens the id bound to this row.
        helper.itemView.setOnClickListener {
            // Without a network connection the detail screen is not opened, and a short
            // network-error toast is shown instead.
            if(NetworkUtils.isConnected()){
                HouseRentDetailActivity.start(mContext, item.id)
            }else{
                ToastUtils.showShort(R.string.error_network)
            }

        }
    }

}
