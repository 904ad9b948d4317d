/*
 * Pairs a date with its message items so a pinned-header list can show the date over them.
 */
package com.zennorel.panasia.ui.circle.model

import com.zennorel.panasia.base.pinned.IPinnedContent
import com.zennorel.panasia.base.pinned.IPinnedHeader

data class MessageBean(var date: String,
                       var list: MutableList<MessageItemModel>) : IPinnedHeader {
    /**
     * Returns the mutable list itself, so edits to list show up here.
     */
    override val contentList: List<IPinnedContent>
        get() = list

    override val key: String
        get() = date


}
