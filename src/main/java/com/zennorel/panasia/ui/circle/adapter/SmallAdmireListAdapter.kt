/*
 * Binds an avatar-only row for each admirer, loading member_head_img center-cropped into the image
 * view with the default profile drawable.
 */
package com.zennorel.panasia.ui.circle.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @Title: SmallAdmireListAdapter
 * @Package com.zennorel.panasia.ui.circle.adapter
 */
class SmallAdmireListAdapter : BaseQuickAdapter<AdmireListBean, BaseViewHolder>(R.layout.item_small_admire_list) {

    override fun convert(holder: BaseViewHolder, item: AdmireListBean) {
        renderItem(holder, item)
    }

    private fun renderItem(helper: BaseViewHolder, item: AdmireListBean) {
        item.member_head_img.loadGlideUrl(helper.getView(R.id.image), R.drawable.me_profile_picture, isCenterCrop = true)

    }
}
