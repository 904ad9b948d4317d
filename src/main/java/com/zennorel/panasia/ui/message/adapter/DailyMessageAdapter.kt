/*
 * Shows UserMessage items in the single adapter_text_message layout; convert forwards each holder
 * and item to convertMessage, which writes no message fields into the row.
 */
package com.zennorel.panasia.ui.message.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.message.model.UserMessage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 文本消息列表
 */
class DailyMessageAdapter(messIcons: MutableList<UserMessage>) :
    BaseQuickAdapter<UserMessage, BaseViewHolder>(
        R.layout.adapter_text_message,
        messIcons
    ) {
    override fun convert(holder: BaseViewHolder, message: UserMessage) {
        convertMessage(holder, message)
    }

    protected fun convertMessage(helper: BaseViewHolder?, item: UserMessage?) {

    }
}
