/*
 * Registers item type 1 for the admire layout and type 0 for the card layout, so the base adapter
 * inflates by itemType. Every bind then goes through convertMessage, which writes nothing into
 * either layout.
 */
package com.zennorel.panasia.ui.message.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.message.model.UserMessage
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NewsMessageAdapter(messIcons: MutableList<UserMessage>) :
    BaseMultiItemQuickAdapter<UserMessage, BaseViewHolder>(messIcons) {

    init {
        addItemType(1, R.layout.adapter_card_admire_message)
        addItemType(0, R.layout.adapter_card_message)
    }


    override fun convert(holder: BaseViewHolder, message: UserMessage) {
        convertMessage(holder, message)
    }

    protected fun convertMessage(helper: BaseViewHolder?, item: UserMessage?) {

    }
}
