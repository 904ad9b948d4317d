/*
 * A feed-post footer view that inflates its own layout, shows read, like and comment counts plus
 * time and location, and passes taps to an OnLikeCommentListener. Data arrives through
 * bindCircleModel or bindModel, which set dynamicFooterModel and then call updateViews. Every
 * click handler reads that model through invokeIfValid, so a bind call must happen before a tap is
 * handled, or the lateinit access throws. Like and move taps are throttled to one per second and
 * also gated by canLike, which startScaleAnimation clears until the shared scale animation ends.
 */
package com.zennorel.panasia.ui.circle.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zennorel.core.commonext.setViewGone
import com.zennorel.core.commonext.setViewVisible
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.circle.OpenLocationActivity
import com.zennorel.panasia.ui.circle.ext.isLocationEnabled
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.model.DynamicFooterModel
import com.zennorel.panasia.ui.circle.utils.PhoneUtils
import com.zennorel.panasia.ui.main.activity.MapsActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.util.concurrent.TimeUnit

/**
 * 动态视图底部部分：点赞、评论
 * @see R.layout.include_crm_dynamic_footer_item_of_layout_new
 */
class DynamicFooterViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var tvRead: TextView
    private lateinit var tvLike: TextView
    private lateinit var ivMove: AppCompatImageView

    private lateinit var tvTime: TextView
    private lateinit var btnComment: TextView
    private lateinit var tvShare: TextView
    private lateinit var tvLocation: TextView
    private var onLikeCommentListener: OnLikeCommentListener? = null
    /**
     * Set only by bindCircleModel or bindModel; updateViews, the click handlers and the count
     * setters all read or change it.
     */
    private lateinit var dynamicFooterModel: DynamicFooterModel
    var createTimeStr: String? = null
    var member_id2: String? = null
    var circleModel: CircleModel? = null
    /**
     * False while the shared scale animation runs; like and share both check it, so either
     * animation blocks both actions.
     */
    private var canLike = true

    /**
     * One lazily created animation reused for every animated view: it grows to 1.5 times its size
     * around its center over 280 ms.
     */
    private val scaleAnimation: ScaleAnimation by lazy {
        ScaleAnimation(
            1.0f,
            1.5f,
            1.0f,
            1.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).also {
            it.duration = 280
        }
    }

    init {
        initViews()
    }

    @SuppressLint("CheckResult")
    private fun initViews() {
        // Passing this as root attaches the layout's children to this view, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.include_crm_dynamic_footer_item_of_layout_new, this)
        tvRead = findViewById(R.id.tv_read)
        tvLike = findViewById(R.id.tv_like)
        tvTime = findViewById(R.id.tv_time)
        tvLocation = findViewById(R.id.tv_location)
        tvShare = findViewById(R.id.tv_share)
        btnComment = findViewById(R.id.tv_comment)
        val tvCollection: TextView = findViewById(R.id.tv_collection)

        btnComment.setOnClickListener {
            invokeIfValid {
                onLikeCommentListener?.onComment(dynamicFooterModel.id)
            }
        }
        tvCollection.setOnClickListener {
        }

        // throttleFirst lets the first click in each 1000 ms window through and drops the rest of
        // that window.
        RxView.clicks(tvLike).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            invokeIfValid { likeOperation(tvLike) }
        }

        ivMove = findViewById(R.id.iv_move)
        RxView.clicks(ivMove).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            invokeIfValid { shareOperation(ivMove) }
        }
        RxView.clicks(tvShare).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            invokeIfValid { }
        }
    }

    /**
     * Runs the action only when the id is non-empty and copy_url is non-null and non-empty; a null
     * copy_url makes the comparison null == true, which is false.
     */
    private fun invokeIfValid(function: () -> Unit) {
        if (dynamicFooterModel.id.isNotEmpty() && dynamicFooterModel.copy_url?.isNotEmpty() == true) {
            function()
        }
    }

    /**
     * 点赞操作，带动画
     */
    private fun likeOperation(view: View) {
        // The checks run in this order: animation running, no listener, no network (with a toast),
        // then login; each one exits before the count changes.
        if (!canLike) return
        val onLikeCommentListener = onLikeCommentListener ?: return
        if (!PhoneUtils.isNetworkConnected(context)) {
            ToastUtils.showShort(R.string.net_error_msg)
            return
        }
        if (!PanasiaApplication.instance.requireLogin(true)) {
            return
        }
        // Example: not liked with a total of 4 becomes 5, the listener gets (id, false), and the
        // state flips to liked. Liked with a total of 5 becomes 4, and the listener gets (id,
        // true).
        if (dynamicFooterModel.isAdmire) { //已赞
            if (dynamicFooterModel.admire_total > 0) { //数量大于0，可以取消
                dynamicFooterModel.admire_total--
                circleModel?.admire_total = dynamicFooterModel.admire_total
                // This shows "0" when the total reaches zero, while updateViews shows an empty
                // label for zero.
                tvLike.text = dynamicFooterModel.admire_total.toString()
            }
        } else { //没赞过，执行赞操作
            dynamicFooterModel.admire_total++
            circleModel?.admire_total = dynamicFooterModel.admire_total
            tvLike.text = dynamicFooterModel.admire_total.toString()
        }
        // Sends the state before the tap, which the listeners read as "already liked, so cancel".
        // If the total was already 0 while liked, no decrement happens, but unliking is still
        // reported and the state still flips.
        onLikeCommentListener.onLike(
            dynamicFooterModel.id,
            dynamicFooterModel.isAdmire
        )
        // The flip happens only after onLike, so the listener receives the old state.
        updateLikeState(!dynamicFooterModel.isAdmire)
        LogUtils.d("red_wall_dynamic", "-----likeOperation-----${dynamicFooterModel.content}-->:${dynamicFooterModel.admire_total}")
        startScaleAnimation(view)
    }

    /**
     * 分享操作，带动画
     */
    private fun shareOperation(view: View) {
        if (!canLike) return
        val onLikeCommentListener = onLikeCommentListener ?: return
        if (!PhoneUtils.isNetworkConnected(context)) {
            ToastUtils.showShort(R.string.net_error_msg)
            return
        }
        if (!PanasiaApplication.instance.requireLogin(true)) {
            return
        }
        // Passes the same gates as likeOperation but changes no counts and sends no id.
        onLikeCommentListener.onShare()
        startScaleAnimation(view)
    }

    /**
     * 开启动画
     */
    private fun startScaleAnimation(view: View) {
        // Each call sets a new listener on the shared animation, replacing the one before, so only
        // the latest call's onAnimationEnd resets canLike.
        canLike = false
        view.startAnimation(scaleAnimation)
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                canLike = true
            }
        })
    }

    /**
     * In onLike, isLike carries the like state from before the tap, so true means the user is
     * cancelling a like.
     */
    interface OnLikeCommentListener {
        fun onLike(dynamicId: String, isLike: Boolean)
        fun onComment(dynamicId: String)
        fun onShare()
    }

    fun setOnLikeCommentListener(listener: OnLikeCommentListener) {
        this.onLikeCommentListener = listener
    }

    /**
     * 更新点赞状态
     */
    private fun updateLikeState(admired: Boolean) {
        // The state is stored as 1 or 0 on both the footer model and the bound CircleModel, so the
        // list's model keeps the state when the row is rebound.
        dynamicFooterModel.set_admire(if (admired) 1 else 0)
        circleModel?.admire = if (admired) 1 else 0
        if (admired) {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_admired, 0, 0, 0)
            tvLike.setTextColor(R.color.color_ff4439.getColor())
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_admire, 0, 0, 0)
            tvLike.setTextColor(R.color.color666.getColor())
        }
    }

    /**
     * Copies the fields into a new DynamicFooterModel, so the like changes made here reach the
     * CircleModel only through the explicit writes to circleModel.
     */
    fun bindCircleModel(model: CircleModel) {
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
        this.createTimeStr = model.createTimeStr
        this.circleModel = model
        this.member_id2 = model.member_id

        // An empty or null address hides the location label.
        if (model.address.isNullOrEmpty()) {
            tvLocation.setViewGone()
        } else {
            tvLocation.text = model.address
            tvLocation.setViewVisible()
        }
        tvLocation.setOnClickListener {
            AndPermission
                .with(context)
                .runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(
                    Action<List<String?>?> {
                        val context = context
                        if (isLocationEnabled(context)) {
                            model.lat?.let { lat ->
                                val latitude = lat.toDouble()
                                model.lng?.let { lng ->
                                    MapsActivity.start(context, latitude, lng.toDouble(), model.address ?: "")
                                }
                            }
                        } else { //未开启
                            OpenLocationActivity.start(context)
                        }
                    })
                .onDenied(
                    Action<List<String?>?> {
                        OpenLocationActivity.start(context)
                    })
                .start()
        }
        // Runs last, so the views reflect the new model and createTimeStr.
        updateViews()
    }

    fun bindModel(model: DynamicFooterModel) {
        dynamicFooterModel = model
        updateViews()
    }

    /**
     * Redraws every label from dynamicFooterModel and createTimeStr; it does not touch the share
     * label.
     */
    private fun updateViews() {
        updateLikeState(dynamicFooterModel.isAdmire)

        tvRead.text = context.getString(R.string.news_read, dynamicFooterModel.browse_total)
        // Example: a total of 0 gives an empty like label, and a total of 3 gives "3".
        if (dynamicFooterModel.admire_total == 0) {
            tvLike.text = ""
        } else {
            tvLike.text = dynamicFooterModel.admire_total.toString()
            LogUtils.d("red_wall_dynamic", "------${dynamicFooterModel.content}------>:${dynamicFooterModel.admire_total}")
        }

        tvTime.text = createTimeStr
        var cur = PanasiaApplication.instance.currentMember
        val id = cur?.id
        // Every bind hides ivMove, so its share animation runs only if something else shows it
        // again.
        ivMove.setViewGone()


        btnComment.text = (if (dynamicFooterModel.comment_count == 0) "0" else dynamicFooterModel.comment_count.toString())
    }

    /**
     * Also writes the count into the model, so a later updateViews keeps it. setReadCount changes
     * only the label, so the next updateViews replaces it with the model's browse_total.
     */
    fun setCommentCount(i: Int) {
        dynamicFooterModel.comment_count = i
        btnComment.text = (if (i == 0) "0" else i.toString())
    }


    fun setReadCount(i: Int) {
        tvRead.text = (if (i == 0) "0" else i.toString())
    }
    /**
     * Sets only the share label, which updateViews never rewrites, so this value stays until it is
     * called again.
     */
    fun setShapeCount(i: Int) {
        tvShare.text = (if (i == 0) "0" else i.toString())
    }
}
