/*
 * Renders a single row in a linear vlayout section that shows a rent-detail model's tags in one
 * TextView.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.house.model.HouseShopRentDetailModel

class HouseShopTagsAdapter(val context: Context, val model: HouseShopRentDetailModel) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.apply {
            // The text is whatever tags.toString() yields, so a collection appears in its default
            // string form.
            findViewById<TextView>(R.id.tv_tags).text = model.tags.toString()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_rent_house_tags_adapter
    }
}
