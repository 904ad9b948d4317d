/*
 * Binds each AdmireListBean into item_admire_list: the nickname, a circular avatar whose clicks
 * are reported through the adapter's child-click listener for iv_avatar, and the logo and VIP
 * badges, which are hidden on every row.
 */
package com.zennorel.panasia.ui.circle.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AdmireListAdapter : BaseQuickAdapter<AdmireListBean, BaseViewHolder>(R.layout.item_admire_list) {

    override fun convert(helper: BaseViewHolder, item: AdmireListBean) {

        helper.setText(R.id.tv_name, item.member_nickname)
            .addOnClickListener(R.id.iv_avatar)

        val member_head_img = item.member_head_img
        // Whatever loadGlideUrl passes to this callback is stored back into member_head_img, so
        // later binds of the same bean load that value instead.
        member_head_img.loadGlideUrl(helper.getView(R.id.iv_avatar), isCircle = true) {
            item.member_head_img = it
        }

        helper.setGone(R.id.iv_logo, false)
            .setGone(R.id.tv_vip, false)
    }
}
