/*
 * Binds the header block of a secondhand car detail page from one SecondhandCarDetailModel,
 * showing the series name, the level with the foreign displacement, and the price. Tapping the
 * iv_config icon opens the dialer with the seller's number.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarDetailModel
import com.blankj.utilcode.util.IntentUtils

class SecondhandCarTitleInfoAdapter (val context : Context, val model : SecondhandCarDetailModel
) :
        SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun getLayoutResId(): Int {
        return R.layout.adapter_second_hand_car_title_info_adapter
    }

    override fun bindPage(holder: SimpleViewHolder, i: Int) {
        super.bindPage(holder, i)
        holder.itemView.run {
            findViewById<TextView>(R.id.item_car_name).text = model.car_info.series_name
            // Joins the level and the foreign displacement with a single space.
            findViewById<TextView>(R.id.item_car_pifu).text = model.type_info.level + " " + model.type_info.foreign_displacement
            findViewById<TextView>(R.id.tv_car_money).text = model.car_info.price

            findViewById<ImageView>(R.id.iv_config).setOnClickListener {
                // The qualified this is needed because, inside itemView.run, a bare context would
                // resolve to the View's own context. mobile_code and mobile are joined with
                // nothing between them to form the number handed to the dialer.
                this@SecondhandCarTitleInfoAdapter.context.startActivity(IntentUtils.getDialIntent(model.car_info.mobile_code+model.car_info.mobile))
            }
        }
    }

}
