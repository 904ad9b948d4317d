/*
 * Shows each filter type as one row of a quick-adapter list, writing only its fieldName into
 * tv_tab. The tabs list given to the constructor is the adapter's starting data, and each row
 * binds from its own item.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HouseConditionAdapter(val context: Context,
                            val tabs: List<FilterTypeListModel>) :
        BaseQuickAdapter<FilterTypeListModel, BaseViewHolder>(R.layout.adapter_house_condition, tabs) {

    override fun convert(helper: BaseViewHolder, item: FilterTypeListModel) {
        helper.itemView.findViewById<TextView>(R.id.tv_tab).text = item.fieldName
    }
}
