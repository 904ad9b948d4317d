/*
 * Shows a post's read, like, comment and share counts in an inflated footer layout and passes taps
 * on them to a listener. A model must be bound through bindCircle or bind before any click handler
 * or setter runs, because dynamicFooterModel is lateinit; updateViews then copies its fields into
 * the four text views. All three click handlers go through runIfValid, and the like and share
 * clicks are throttled. A like calls the listener, marks the post liked in the model, shows the
 * count plus one, and blocks further likes until a scale animation ends.
 */
package com.zennorel.panasia.ui.circle.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.systemShare
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.model.DynamicFooterModel
import com.zennorel.panasia.ui.circle.utils.PhoneUtils
import com.zennorel.panasia.ui.circle.utils.Utils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * 一级评论，点赞，转发
 */
class DynamicFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private lateinit var tvRead: TextView
    private lateinit var tvLike: TextView
    private lateinit var tvShare: TextView
    private lateinit var btnComment: TextView
    /**
     * When this is null, comment taps do nothing and performLike skips its whole body, so no like
     * is recorded or animated.
     */
    private var likeCommentListener: OnLikeCommentListener? = null
    private lateinit var dynamicFooterModel: DynamicFooterModel

    /**
     * Cleared by startLikeAnimation and set again in onAnimationEnd, so performLike ignores taps
     * while the like animation plays.
     */
    private var likeEnabled = true

    interface OnLikeCommentListener {
        fun onLike(id: String)
        fun onComment(id: String)
    }

    init {
        initView()
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.include_crm_dynamic_footer_item_of_layout, this)
        tvRead = findViewById(R.id.tv_read)
        tvLike = findViewById(R.id.tv_like)
        tvShare = findViewById(R.id.tv_share)
        btnComment = findViewById(R.id.tv_comment)

        btnComment.setOnClickListener {
            runIfValid { likeCommentListener?.onComment(dynamicFooterModel.id) }
        }
        // throttleFirst passes the first click in each 1000 ms window and drops the rest, so rapid
        // taps count as one like attempt.
        RxView.clicks(tvLike).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            runIfValid { performLike(tvLike)}
        }

        RxView.clicks(tvShare).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    runIfValid {
                        // The shared text is copy_url, then "#", then content; for example, url
                        // "u" and content "c" give "u#c".
                        val shareUrl = dynamicFooterModel.copy_url.plus("#").plus(dynamicFooterModel.content)
                        Utils.shareText(shareUrl, context)
                    }
                }

    }

    // Runs the action only when the model has both an id and a share url
    private fun runIfValid(function: () -> Unit){
        if(dynamicFooterModel.id.isNotEmpty() && !dynamicFooterModel.copy_url.isNullOrEmpty()){
            function()
        }
    }


    private fun performLike(view: View){
        if (!likeEnabled) return
        likeCommentListener?.run {
            // The checks run in this order: network, then login, then already liked. Failing any
            // of them leaves the model, icon and count unchanged.
            if (!PhoneUtils.isNetworkConnected(context)) {
                ToastUtils.showShort(R.string.net_error_msg)
                return
            }

            if (!PanasiaApplication.instance
                            .requireLogin(true)
            ) return
            // Likes only go one way here: a post that is already liked returns before onLike, so
            // this view never unlikes.
            if (dynamicFooterModel.isAdmire){
                return // else if onLike 还会执行
            }

            onLike(dynamicFooterModel.id)
            // isAdmire is false at this point, so this always sets the filled icon and the liked
            // flag.
            updateLikeState(!dynamicFooterModel.isAdmire)
            dynamicFooterModel.set_admire(1)
            // The text shows the bound total plus one; for example, a total of 4 displays "5".
            tvLike.text = (1 + dynamicFooterModel.admire_total).toString()

            LogUtils.d("red_wall_dynamic","------${dynamicFooterModel.content}------>:${dynamicFooterModel.admire_total}")

            startLikeAnimation(view)

        }
    }

    /**
     * The lazy animation is shared, so each call replaces the previous listener on the same
     * ScaleAnimation.
     */
    private fun startLikeAnimation(view: View) {
        likeEnabled = false
        view.startAnimation(scaleAnimation)
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                likeEnabled = true
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
    }

    private val scaleAnimation: ScaleAnimation by lazy {
        // Grows the view from 1.0 to 1.5 times its size in both axes around its centre over 280
        // ms. Fill-after is not set, so the view returns to normal size when the animation ends.
        val scaleAnimation = ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f)
        scaleAnimation.duration = 280
        scaleAnimation
    }

    fun setOnLikeCommentListener(listener: OnLikeCommentListener) {
        likeCommentListener = listener
    }

    /**
     * Keeps the model's liked flag and the thumb icon in step; this is used both on bind and after
     * a like.
     */
    private fun updateLikeState(like: Boolean) {
        dynamicFooterModel.set_admire(if (like) 1 else 0)// 点赞小手状态
        if (like) {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_admired, 0, 0, 0)
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_admire, 0, 0, 0)
        }
    }

    /**
     * 更新点赞等
     */
    fun bindCircle(model: CircleModel) {
        dynamicFooterModel = DynamicFooterModel(
                model.id,
                model.copy_url,
                model.content,
                model.admire,
                model.admire_total,
                model.comment_count,
                model.share_total,
                model.browse_total
        )
        updateViews()
    }

    /**
     * 当前用户是否点赞，点赞总数，分享总数，评论总数，阅读总数
     */
    fun bind(model: DynamicFooterModel) {
        dynamicFooterModel = model
        updateViews()
    }

    private fun updateViews() {
        updateLikeState(dynamicFooterModel.isAdmire)

        tvRead.text = dynamicFooterModel.browse_total// 阅读总数

        // Zero likes shows the circle_admire label instead of a number, while the other counts
        // show "0".
        tvLike.text = if(dynamicFooterModel.admire_total == 0) R.string.circle_admire.getString4() else dynamicFooterModel.admire_total.toString() // 点赞总数

        LogUtils.d("red_wall_dynamic","------${dynamicFooterModel.content}------>:${dynamicFooterModel.admire_total}")
        btnComment.text = if (dynamicFooterModel.comment_count == 0) "0" else dynamicFooterModel.comment_count.toString()
        tvShare.text = if (dynamicFooterModel.share_total == 0) "0" else dynamicFooterModel.share_total.toString()

    }

    fun setCommentCount(count: Int) {
        // Writes the count into the model as well as the text, so a later updateViews on the same
        // model keeps it.
        dynamicFooterModel.comment_count = count
        btnComment.text = if (count == 0) "0" else count.toString()
    }



    /**
     * Changes only the text. The model's browse_total is untouched, so the next bind or
     * updateViews replaces this value.
     */
    fun setReadCount(count: Int) {
        tvRead.text = if (count == 0) "0" else count.toString()
    }

    /**
     * Sets the share count text only. Like setReadCount, it leaves share_total in the model
     * unchanged.
     */
    fun setShapeCount(count: Int) {
        tvShare.text = if (count == 0) "0" else count.toString()
    }

}
