/*
 * Shows share targets as a text label with its icon drawn above it.
 */
package com.zennorel.panasia.ui.news.adapter

import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news.model.ShareModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ShareAdapter
    : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_share_item) {
    // Every item must be a ShareModel or null, because any other type fails this cast.
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindShareItem(helper, item as ShareModel?)
    }

    protected fun bindShareItem(helper: BaseViewHolder?, item: ShareModel?) {
        if (helper != null && item != null) {
            val tv = helper.getView<TextView>(R.id.tv_name)
            tv.text = item.name
            // The four arguments are left, top, right and bottom, so item.icon is used as a
            // drawable resource id placed above the text.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0)
        }
    }


}
