/*
 * Shows the detail model's tags text as a single row in a one-item linear section of a vlayout
 * page.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.house.model.HouseSecondHandDetailModel

class HouseSecondHandTagsAdapter(
    val context: Context,
    val model: HouseSecondHandDetailModel,
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val tvTags = holder.itemView.findViewById<TextView>(R.id.tv_tags)
        // The whole tags value goes into one TextView as it is, with no splitting or formatting.
        tvTags.text = model.tags
    }
    override fun getLayoutResId(): Int = R.layout.adapter_rent_house_tags_adapter
}
