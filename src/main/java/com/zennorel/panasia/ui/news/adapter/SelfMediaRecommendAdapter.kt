/*
 * Binds a list of recommended self-media authors. A row with a non-empty member_id shows the name,
 * round avatar and follow button, and a row with an empty member_id becomes a tile that opens
 * UserRecommendActivity. A follow tap passes through a 500 ms throttle, the login gate and a
 * connectivity check. It then reports the current is_focus to followUserListener, flips is_focus
 * on the item and rebinds the row so the button follows the new value.
 */
package com.zennorel.panasia.ui.news.adapter

import android.widget.ImageView
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.widget.CircleFollowBgRedNewsButton
import com.zennorel.panasia.ui.news_v2.activity.UserRecommendActivity
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * 自媒体博主推荐列表
 */
class SelfMediaRecommendAdapter
    : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_recommend_user_info) {
    // Every item must be a SelfmediaInfo or null, because any other type fails this cast.
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindMediaInfo(helper, item as NewsListBean.SelfmediaInfo?)
    }

    protected fun bindMediaInfo(helper: BaseViewHolder?, item: NewsListBean.SelfmediaInfo?) {
        if (item == null) return
        // An empty member_id marks the entry that opens the full recommendation list, not an
        // author.
        if (item.member_id.isNotEmpty()) {
            helper?.setText(R.id.tv_name, item.media_name)
            val attTv = helper?.getView<CircleFollowBgRedNewsButton>(R.id.tv_follow)
            // A value of 1 enables the button and 0 disables it, while any other value leaves
            // whatever enabled state the recycled view last had.
            when (item.is_focus) {
                1 -> {
                    attTv?.isEnabled = true
                }
                0 -> {
                    attTv?.isEnabled = false
                }
            }
            val attention = helper?.itemView?.findViewById<CircleFollowBgRedNewsButton>(R.id.tv_follow)

            val avatarImg = helper?.getView<ImageView>(R.id.avatar_iv)
            avatarImg?.let { item.media_head_img.loadGlideUrl(it, R.drawable.me_profile_picture, isCircle = true) }

            helper?.itemView?.setOnClickListener({ UserCommentCenterActivity.startWithMemberId(mContext, item?.member_id ?: "") })
            attention?.apply {
                // Only the first click in each half-second window passes, so two taps 200 ms apart
                // produce one follow call.
                RxView.clicks(this).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    PanasiaApplication.instance.requireLogin {
                        if (NetworkUtils.isConnected()) {
                            // The listener gets the value from before the toggle, so an is_focus
                            // of 0 is reported as 0 and then stored as 1.
                            followUserListener?.onFollowUser(item?.is_focus!!, item.member_id, 0, true)
                            item.is_focus = if (item?.is_focus == 0) 1 else 0
                            // The rebind runs the when block above again, so the button state
                            // follows the flipped is_focus.
                            notifyItemChanged(helper!!.adapterPosition)
                        }
                    }
                }
            }
            // Recycled views may come from the branch below with these views hidden, so they are
            // shown again here.
            helper?.apply {
                setVisible(R.id.tv_more_list, false)
                setVisible(R.id.tv_follow, true)
                setVisible(R.id.tv_name, true)
                setVisible(R.id.avatar_iv, true)
            }
        } else {
            helper?.setVisible(R.id.tv_follow, false)
            helper?.setVisible(R.id.tv_name, false)
            helper?.setVisible(R.id.avatar_iv, false)
            helper?.setVisible(R.id.tv_more_list, true)

            helper?.itemView?.setOnClickListener({ UserRecommendActivity.start(mContext) })
        }
    }

    interface OnFollowUserListener {
        fun onFollowUser(focus: Int, memberId: String, type: Int, isLine: Boolean)
    }

    // While this is null, taps still flip is_focus locally but nothing is notified.
    var followUserListener: SelfMediaRecommendAdapter.OnFollowUserListener? = null

    fun setOnFollowUserListener(listener: SelfMediaRecommendAdapter.OnFollowUserListener) {
        followUserListener = listener
    }
}
