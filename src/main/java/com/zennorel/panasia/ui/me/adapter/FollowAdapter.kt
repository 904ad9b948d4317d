/*
 * Binds FriendStatusModel rows into the same layout as the fans list for the list of followed
 * users. It shows avatar and nickname and registers child clicks for the follow button and the
 * more icon. Unlike the fans list, it never sets a follow state and enables the button on every
 * bind. Tapping a row opens the user's comment center, built from the model at the tapped
 * position.
 */
package com.zennorel.panasia.ui.me.adapter

import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.zennorel.panasia.ui.circle.widget.CircleFollowButton
import com.zennorel.panasia.ui.me.bean.FriendStatusModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FollowAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_user_follow) {

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        // The cast assumes every entry in data is a FriendStatusModel or null; any other type
        // throws ClassCastException.
        bindFollow(holder, item as FriendStatusModel?)
    }

    protected fun bindFollow(helper: BaseViewHolder?, item: FriendStatusModel?) {
        val imageView = helper?.getView<ImageView>(2131296966)
        if (imageView != null && item != null) {
            item.headImg?.loadGlideUrl(imageView, R.drawable.me_profile_picture, isCircle = true)
        }
        val tvFollow = helper?.getView<CircleFollowButton>(R.id.tv_follow)
        helper?.setText(com.zennorel.chat.R.id.tv_name, item?.nickname)
            ?.addOnClickListener(R.id.tv_follow)
        helper?.addOnClickListener(R.id.iv_more)
        // The button is enabled on every bind whatever isFocus holds, so a reused row never keeps
        // a disabled button.
        tvFollow?.isEnabled = true

        helper?.itemView?.setOnClickListener {
            UserCommentCenterActivity.start(mContext, AdmireListBean().apply {
                // id, nickname, headImg and levelId go into AdmireListBean's member fields, the
                // shape UserCommentCenterActivity.start takes. They are looked up at the holder's
                // adapterPosition at tap time.
                member_id = (data[helper.adapterPosition] as FriendStatusModel).id
                member_nickname = (data[helper.adapterPosition] as FriendStatusModel).nickname
                member_head_img = (data[helper.adapterPosition] as FriendStatusModel).headImg
                member_level_id = (data[helper.adapterPosition] as FriendStatusModel).levelId
            }, null)
        }
    }
}
