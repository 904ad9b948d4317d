package com.zennorel.panasia.ui.circle.model

import com.zennorel.panasia.base.pinned.IPinnedContent
import com.zennorel.panasia.base.pinned.IPinnedHeader

/**
 * Groups messages under one date header; the date string is the pinned key, so two groups with the
 * same date share a key.
 */
data class MessageBean(var date: String,
                       var list: MutableList<MessageItemModel>) : IPinnedHeader {
    override fun getContentList(): MutableList<out IPinnedContent> {
        return list
    }

    override fun getKey(): String {
        return date
    }


}
