/*
 * Shows each recharge image URL from the given string list in a rounded image view. It registers
 * that view as a child click target, so the adapter's item-child click listener receives taps on
 * it.
 */
package com.zennorel.panasia.ui.me.adapter

import com.zennorel.core.ext.loadGlideUrl
import com.zennorel.panasia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 账户充值 展示充值图片
 */
class RechargeMessageAdapter(datas: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_recharge_item, datas) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        bindImage(helper, item)
    }

    protected fun bindImage(helper: BaseViewHolder?, item: String?) {
        helper?.getView<RoundedImageView>(R.id.riv_img)?.let { riv ->
            item?.let { item ->
                item.loadGlideUrl(
                    riv,
                )
            }

        }
        // Registered even when the URL is null, so rows without an image still report clicks.
        helper?.addOnClickListener(R.id.riv_img)


    }

}
