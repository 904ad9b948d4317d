/*
 * Renders each Item as a label and value pair in adapter_house_more_item, and serves as the inner
 * list of HouseMoreListAdapter.
 */
package com.zennorel.panasia.ui.house.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.model.Item
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HouseMoreItemAdapter : BaseQuickAdapter<Item, BaseViewHolder>(R.layout.adapter_house_more_item) {
    override fun convert(helper: BaseViewHolder, item: Item) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder?, item: Item) {
        // A colon is appended to the field name, so the label reads as a prefix to the value
        // beside it.
        helper?.setText(R.id.tv_content, "${item.field}:")
        // String templating means a null value shows as the text null.
        helper?.setText(R.id.tv_value, "${item.value}")
    }
}
