/*
 * Lists business filter tabs, binding only each BusinessFilterModel's name into the tab's text
 * view. No click handling or selection styling is set here, and every bind just rewrites the text.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.mvp.model.BusinessFilterModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BusinessConditionAdapter(
    val context: Context,
    val tabs: MutableList<BusinessFilterModel>
) : BaseQuickAdapter<BusinessFilterModel, BaseViewHolder>(R.layout.adapter_city_condition, tabs) {

    override fun convert(helper: BaseViewHolder, item: BusinessFilterModel) {
        val view = helper.itemView.findViewById<TextView>(R.id.tv_tab)
        view.text = item.name
    }
}
