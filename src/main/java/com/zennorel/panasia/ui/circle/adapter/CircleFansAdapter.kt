/*
 * Binds each fan row with nickname, avatar, a level logo and a follow button, and lets the caller
 * patch follow state in place. Clicks on the follow button go to the constructor's block with the
 * row's model, and the caller reports the outcome back through updateFollowState using the member
 * id. That method writes is_focus on the stored model and refreshes only the affected rows.
 */
package com.zennorel.panasia.ui.circle.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.model.CircleFansModel
import com.zennorel.panasia.ui.circle.widget.CircleFollowButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @Title: CircleFansAdapter
 * @Package com.zennorel.panasia.ui.circle.adapter
 * @Description: 用户粉丝列表
 */
class CircleFansAdapter(private var block: (CircleFansModel) -> Unit) :
    BaseQuickAdapter<CircleFansModel, BaseViewHolder>(R.layout.item_circle_fans) {

    override fun convert(holder: BaseViewHolder, item: CircleFansModel) {
        renderItem(holder, item)
    }

    private fun renderItem(helper: BaseViewHolder, item: CircleFansModel) {
        helper.setText(R.id.tv_name, item.nickname)
        item.head_img.loadGlideUrl(helper.getView(R.id.iv_avatar), R.drawable.me_profile_picture, isCenterCrop = true)
        // The logo is shown only when level_id is above zero; a level of 0 or less removes it from
        // layout.
        helper.setGone(R.id.iv_logo, item.level_id > 0)

        val followButton = helper.getView<CircleFollowButton>(R.id.tv_follow)
        // The button's enabled state follows isFocus on every bind, so a recycled holder never
        // keeps the previous row's state.
        if (item.isFocus) {
            followButton.isEnabled = true
        } else {
            followButton.isEnabled = false
        }
        followButton.setOnClickListener { block.invoke(item) }
    }

    fun updateFollowState(memberId: String, follow: Boolean) {
        // Every entry whose id equals memberId is updated, not just the first; follow true stores
        // 1 and false stores 0.
        data.forEachIndexed { index, model ->
            if (model.id == memberId) {
                data[index].is_focus = if (follow) 1 else 0
                notifyItemChanged(index)
            }
        }
    }
}
