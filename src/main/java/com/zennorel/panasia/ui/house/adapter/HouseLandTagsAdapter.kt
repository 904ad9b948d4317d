/*
 * Shows a single row holding the tags of one HouseLandDetailModel, in a linear layout whose item
 * count is fixed at one.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.house.model.HouseLandDetailModel

class HouseLandTagsAdapter(val context: Context, val model: HouseLandDetailModel) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // The text is whatever tags' toString returns, so its format follows the type of the tags
        // field.
        holder.setText(R.id.tv_tags, model.tags.toString())
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_rent_house_tags_adapter
    }
}
