/*
 * Binds FriendStatusModel rows into the shared user-follow layout for a fans list, showing avatar
 * and nickname, setting the follow button from isFocus, and opening the user's comment center when
 * the row is tapped. convert casts the untyped item and hands it to bindFriend. Clicks on the
 * follow button and the more icon are registered as child clicks, so the listener the owner sets
 * on the adapter handles them.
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

class FansAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_user_follow) {

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        // The cast assumes every entry in data is a FriendStatusModel or null; any other type
        // throws ClassCastException here.
        bindFriend(holder, item as FriendStatusModel?)
    }

    protected fun bindFriend(helper: BaseViewHolder?, item: FriendStatusModel?) {
        val imageView = helper?.getView<ImageView>(2131296966)
        if (imageView != null && item != null) {
            item.headImg?.loadGlideUrl(imageView, R.drawable.me_profile_picture, isCircle = true)
        }
        helper?.setText(com.zennorel.chat.R.id.tv_name, item?.nickname)
            ?.addOnClickListener(R.id.tv_follow)
        helper?.addOnClickListener(R.id.iv_more)

        val tvFollow = helper?.getView<CircleFollowButton>(R.id.tv_follow)
        // isFocus 1 or 2 puts the button in followed state with style 2; any other value, such as
        // 0 or a null item, disables the button and leaves its follow state untouched.
        if ((item?.isFocus == 1) || (item?.isFocus == 2)) {
            tvFollow?.setFollowState(true, 2)
        } else {
            tvFollow?.isEnabled = false
        }

        helper?.itemView?.setOnClickListener {
            UserCommentCenterActivity.start(mContext, AdmireListBean().apply {
                // Fields are read from data at the holder's adapterPosition at tap time, not from
                // the item bound earlier, so the row opens whatever model sits at that position
                // after list changes.
                member_id = (data[helper.adapterPosition] as FriendStatusModel).id
                member_nickname = (data[helper.adapterPosition] as FriendStatusModel).nickname
                member_head_img = (data[helper.adapterPosition] as FriendStatusModel).headImg
                member_level_id = (data[helper.adapterPosition] as FriendStatusModel).levelId
            }, null)
        }
    }
}
