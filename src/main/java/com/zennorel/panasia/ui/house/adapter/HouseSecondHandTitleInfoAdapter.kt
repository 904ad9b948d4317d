/*
 * Renders the one-row header of a second-hand house detail: title, creation time, and an icon that
 * opens the phone dialer. Every value comes from the single model given at construction, so each
 * rebind shows the same data.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.house.model.HouseSecondHandDetailModel
import com.blankj.utilcode.util.IntentUtils

class HouseSecondHandTitleInfoAdapter(
    val context: Context,
    val model: HouseSecondHandDetailModel,
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = model.title
        val tvCreateTime = holder.itemView.findViewById<TextView>(R.id.tvCreateTime)
        // The template writes create_time in its plain string form, with no date formatting.
        tvCreateTime.text = "${model.create_time}"

        val ivConfig = holder.itemView.findViewById<ImageView>(R.id.iv_config)
        // getDialIntent builds a dial intent, so the dialer opens with the number filled in but no
        // call is placed.
        ivConfig.setOnClickListener {
            context.startActivity(
                IntentUtils.getDialIntent(
                    "${model.contact_phone_code}${model.contact_phone}"
                )
            )
        }

    }
    override fun getLayoutResId(): Int = R.layout.adapter_rent_house_title_info_adapter
}
