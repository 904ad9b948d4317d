/*
 * Builds a message banner that, once constructed, fills itself from the message's sender and tip
 * text and adds itself to the decor view of the top activity. After first layout it starts above
 * its position, slides in, stays three seconds, slides out, then removes itself unless that
 * activity is finishing. Tapping the inner row opens a chat with the sender, runs block and
 * detaches the banner. Tapping the frame or the close icon removes it at once. When no top
 * activity exists, nothing is filled, attached or animated.
 */
package com.zennorel.panasia.ui.main.widget

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zennorel.business.base.ActivityStack
import com.zennorel.core.ext.onGlobalLayout
import com.zennorel.core.ext.slideInTop
import com.zennorel.core.ext.slideOutTop
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.chat.ChatActivity
import com.jakewharton.rxbinding2.view.RxView
import com.eldatro.imsdk.bean.message.LMMessageBean
import java.util.HashMap
import java.util.concurrent.TimeUnit

class MessageFloatingWindow(
        val mMessage: LMMessageBean,
        val block: () -> Unit,
        context: Context
) : FrameLayout(context, null, 0) {

    /**
     * Created on the first findCachedViewById call, so it stays null until then; clearViewCache
     * empties it but keeps the map.
     */
    private var viewCache: HashMap<Int, View?>? = null

    val mIvAvatar: ImageView
    val mTvTitle: TextView
    val mTvContent: TextView
    val llLayout: LinearLayout
    val mclose: ImageView

    init {
        LayoutInflater.from(context).inflate(com.zennorel.panasia.R.layout.layout_message_floating_window, this, true)

        mIvAvatar = findViewById<ImageView>(com.zennorel.panasia.R.id.iv_avatar)
        mTvTitle = findViewById<TextView>(com.zennorel.panasia.R.id.tv_title)
        mTvContent = findViewById<TextView>(com.zennorel.panasia.R.id.tv_content)
        llLayout = findViewById<LinearLayout>(com.zennorel.panasia.R.id.ll_layout)
        mclose = findViewById<ImageView>(com.zennorel.panasia.R.id.iv_close)

        val activityMng = ActivityStack.newInstance()
        val topActivity = activityMng.getTopActivity()
        // Without a top activity, the banner is never attached, so the click handlers and the
        // animation below are skipped too.
        if (topActivity != null) {

            mMessage.from_user?.let { it.avatar.loadGlideUrl(mIvAvatar, com.zennorel.panasia.R.drawable.me_profile_picture) }
            mTvTitle.text = mMessage.from_user?.displayName ?: ""
            mTvContent.text = mMessage.content.tip_text

            val window = topActivity.window
            val decorView = window.decorView as ViewGroup

            decorView.addView(this)

            // throttleFirst passes the first tap and drops any others within 500 ms, so a double
            // tap opens only one chat.
            RxView.clicks(llLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        ChatActivity.startWithUid(context, mMessage.from_user?.displayName ?: "", mMessage.from_uid)
                        block()
                        removeFromParent()
                    }


            // Only taps that reach the frame itself land here; taps on the row or the close icon
            // go to their own handlers.
            RxView.clicks(this).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        decorView.removeView(this)
                    }

            RxView.clicks(mclose).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        decorView.removeView(this)
                    }


            // Height is only known after layout. Setting translationY to minus the height, for
            // example -180 for a 180-pixel banner, hides it just above its place before it slides
            // in.
            onGlobalLayout {
                translationY = -height.toFloat()
                slideInTop(animatorListener = object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        // The banner stays fully shown for 3000 ms before sliding out.
                        postDelayed({
                            slideOutTop(animatorListener = object : Animator.AnimatorListener {
                                override fun onAnimationEnd(animation: Animator?) {
                                    if (!topActivity.isFinishing) {
                                        decorView.removeView(this@MessageFloatingWindow)
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator?) {
                                }

                                override fun onAnimationRepeat(animation: Animator?) {
                                }

                                override fun onAnimationStart(animation: Animator?) {
                                }
                            })
                        }, 3000L)

                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
            }
        }
    }

    /**
     * The safe call makes this a no-op when the banner is already detached, for example after a
     * timed or tapped removal.
     */
    fun removeFromParent() {
        (parent as ViewGroup?)?.removeView(this)
    }


    /**
     * Each id is looked up with findViewById once and then served from the map. A null result is
     * also stored, but it reads back as null, so missing ids are searched again on every call.
     */
    fun findCachedViewById(i: Int): View? {
        var viewCache = viewCache
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
            this.viewCache = viewCache
        }
        var view = viewCache[i]
        if (view == null) {
            view = findViewById(i)
            viewCache[i] = view
        }
        return view
    }

    /**
     * After clearing, each id is looked up afresh on its next findCachedViewById call.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
