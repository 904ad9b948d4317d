package com.zennorel.panasia.base.component

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zennorel.panasia.base.pinned.PinnedHeaderEntity

/**
 * A list of header and content rows (PinnedHeaderEntity); subclasses register a layout for each
 * row type in registerItemTypes.
 */
abstract class BaseHeaderAdapter(data: MutableList<PinnedHeaderEntity<Any>>?) :
    BaseMultiItemQuickAdapter<PinnedHeaderEntity<Any>, BaseViewHolder>(data) {

    init {
        registerItemTypes()
    }

    abstract fun registerItemTypes()
}
