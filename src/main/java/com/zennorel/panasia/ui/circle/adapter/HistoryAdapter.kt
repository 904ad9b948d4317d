/*
 * Renders saved search entries as text rows with a close icon. Taps on the close icon go through
 * the adapter's child-click listener, not an item callback.
 */
package com.zennorel.panasia.ui.circle.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.HistoryModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @Title: HistoryAdapter
 * @Package com.zennorel.panasia.ui.circle.adapter
 * @Description: 搜索记录
 */
class HistoryAdapter : BaseQuickAdapter<HistoryModel, BaseViewHolder>(R.layout.item_history) {

    override fun convert(holder: BaseViewHolder, item: HistoryModel) {
        renderItem(holder, item)
    }

    private fun renderItem(helper: BaseViewHolder, item: HistoryModel?) {
        // Registering iv_close here lets the host tell a close tap from a tap on the row; a null
        // item sets null text.
        helper.addOnClickListener(R.id.iv_close)
            .setText(R.id.tv_info, item?.searchHistoryText)
    }
}
