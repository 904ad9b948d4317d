/*
 * Binds a single header row for a rent detail: the title, the creation time as raw text, and an
 * icon that starts a dial intent for the contact number.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.house.model.HouseShopRentDetailModel
import com.blankj.utilcode.util.IntentUtils

class HouseShopTitleInfoAdapter(val context: Context, val model: HouseShopRentDetailModel) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_title).text = model.title
            findViewById<TextView>(R.id.tv_time).text = model.create_time.toString()
            // Inside apply, a bare context would resolve to the item view's own context, so the
            // qualified label picks the adapter's constructor context instead.
            findViewById<ImageView>(R.id.iv_config).setOnClickListener {
                // Code and number are joined with no separator, so a code of 44 and a number of
                // 2079 become 442079.
                this@HouseShopTitleInfoAdapter.context.startActivity(IntentUtils.getDialIntent(model.contact_phone_code + model.contact_phone))
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_rent_house_title_info_adapter
    }
}
