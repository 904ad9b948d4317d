/*
 * Binds each tag into tv_tag. Every item is expected to be a String, and an item of any other type
 * fails the cast in convert.
 */
package com.zennorel.panasia.ui.city.adapter

import com.zennorel.panasia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BusinessTagAdapter(): BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_business_tag) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindTag(helper!!, item as String)
    }

    protected fun bindTag(helper: BaseViewHolder, name: String) {
        helper.setText(R.id.tv_tag, name)
    }
}
