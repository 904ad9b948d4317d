/*
 * Binds share options into a list, one row per ShareModel, showing its title and icon.
 */
package com.zennorel.panasia.ui.circle.widget

import com.zennorel.core.ext.getDrawableWithBounds
import com.zennorel.panasia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ShareBottomAdapter: BaseQuickAdapter<ShareModel, BaseViewHolder>(R.layout.dialog_item_share) {
    override fun convert(holder: BaseViewHolder?, item: ShareModel) {
        // The holder is nullable, so when it is null the binding is skipped.
        holder?.setText(R.id.text_view, item.title)?.setImageDrawable(R.id.image_view, getDrawableWithBounds(item.drawableRes))
    }
}
