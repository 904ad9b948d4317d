package com.zennorel.panasia.ui.news_v2.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.model.SelfMediaRecommendUserBean
import com.zennorel.panasia.ui.circle.widget.CircleFollowBgRedNewsButton

/**
 * Recommended self-media accounts: avatar, name and a follow button. Tapping a row opens the
 * account's page; tapping follow asks the listener to follow (status 0) or unfollow (status 1).
 */
class RecommendUserAdapter :
    BaseQuickAdapter<SelfMediaRecommendUserBean, BaseViewHolder>(R.layout.adapter_recommend_user_info) {

    private var followListener: OnFollowUserListener? = null

    fun setFollowListener(listener: OnFollowUserListener) {
        followListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: SelfMediaRecommendUserBean) {
        helper.setText(R.id.tv_name, item.media_name)
            .setVisible(R.id.tv_more_list, false)
        item.media_head_img.loadGlideUrl(helper.getView<ImageView>(R.id.avatar_iv), R.drawable.me_profile_picture, isCircle = true)
        val follow = helper.getView<CircleFollowBgRedNewsButton>(R.id.tv_follow)
        follow.isEnabled = item.is_focus == 1
        follow.setOnClickListener {
            PanasiaApplication.instance.requireLogin {
                followListener?.onFollowClick(item.is_focus, item.member_id, helper.adapterPosition)
                item.is_focus = if (item.is_focus == 0) 1 else 0
            }
        }
        helper.itemView.setOnClickListener { UserCommentCenterActivity.startWithMemberId(mContext, item.member_id) }
    }

    interface OnFollowUserListener {
        fun onFollowClick(status: Int, memberId: String, position: Int)
    }
}
