/*
 * Binds AdmireListBean into item_circle_admire_list with the nickname and a circular avatar whose
 * iv_avatar clicks reach the child-click listener, but unlike AdmireListAdapter it passes no
 * callback, so the bean's image field is never rewritten.
 */
package com.zennorel.panasia.ui.circle.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CircleAdmireListAdapter :
        BaseQuickAdapter<AdmireListBean, BaseViewHolder>(R.layout.item_circle_admire_list) {
    override fun convert(helper: BaseViewHolder, item: AdmireListBean) {

        helper.setText(R.id.tv_name, item.member_nickname)
                .addOnClickListener(R.id.iv_avatar)

        item.member_head_img.loadGlideUrl(helper.getView(
                R.id.iv_avatar), isCircle = true)

        // A false flag sets each view to GONE, so the logo and VIP badge stay hidden on every row,
        // whatever the bean holds.
        helper.setGone(R.id.iv_logo, false)
                .setGone(R.id.tv_vip, false)
    }
}
