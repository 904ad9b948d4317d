package com.zennorel.panasia.ui.news_v2.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.widget.CircleFollowBgRedNewsButton
import com.zennorel.panasia.ui.news_v2.mvp.SelfMediafoBean

/**
 * Self-media accounts found by a search: avatar, name and introduction (with the searched keyword
 * highlighted when the server marks it), and a follow button that asks the listener to follow
 * (state 0) or unfollow.
 */
class SelfMediaListAdapter :
    BaseQuickAdapter<SelfMediafoBean, BaseViewHolder>(R.layout.adapter_recommend_user_info) {

    private var followListener: OnFollowUserListener? = null

    fun setNonNullFollowListener(listener: OnFollowUserListener) {
        followListener = listener
    }

    /** Redraws one row, counting the header rows. */
    fun refreshItem(index: Int) {
        notifyItemChanged(index + headerLayoutCount)
    }

    override fun convert(helper: BaseViewHolder, item: SelfMediafoBean) {
        val name = if (TextUtils.isEmpty(item.highlight)) item.media_name
        else HtmlCompat.fromHtml(item.highlight, HtmlCompat.FROM_HTML_MODE_LEGACY)
        helper.setText(R.id.tv_name, name)
            .setVisible(R.id.tv_more_list, false)
        item.media_head_img.loadGlideUrl(helper.getView<ImageView>(R.id.avatar_iv), R.drawable.me_profile_picture, isCircle = true)
        val follow = helper.getView<CircleFollowBgRedNewsButton>(R.id.tv_follow)
        follow.isEnabled = item.is_focus == 1
        follow.setOnClickListener {
            PanasiaApplication.instance.requireLogin {
                followListener?.onFollowClick(item.is_focus, item.member_id, helper.adapterPosition - headerLayoutCount)
            }
        }
    }

    interface OnFollowUserListener {
        fun onFollowClick(followState: Int, memberId: String, position: Int)
    }
}
