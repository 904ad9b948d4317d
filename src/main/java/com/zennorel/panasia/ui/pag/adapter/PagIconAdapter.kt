/*
 * Shows a list of Icon images, each loaded from item.img with pag_hot as the fallback drawable.
 * Only item type 1 is registered, so BaseMultiItemQuickAdapter has a layout only for icons that
 * report that type.
 */
package com.zennorel.panasia.ui.pag.adapter

import android.widget.ImageView
import com.zennorel.core.ext.loadGlideUrl
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.pag.model.Icon
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PagIconAdapter : BaseMultiItemQuickAdapter<Icon, BaseViewHolder>(null) {

    init {
        addItemType(1, R.layout.item_pag_icon)
    }

    override fun convert(helper: BaseViewHolder, item: Icon) {
        bindIcon(helper, item)
    }

    protected fun bindIcon(helper: BaseViewHolder?, item: Icon) {
        val imageView = helper?.getView<ImageView>(R.id.iv_src) ?: return

        item.img.loadGlideUrl(imageView, defRes = R.drawable.pag_hot)
    }
}
