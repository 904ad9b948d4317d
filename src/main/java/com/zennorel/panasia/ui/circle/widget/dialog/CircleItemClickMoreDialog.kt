/*
 * Bottom dialog shown from a circle item, offering a private message and an optional follow
 * toggle. The caller fills in circle and the follow state through the public members. A
 * private-message tap first asks the IM client whether the chat is blacklisted. If it is, an alert
 * offers to remove the block before the chat opens. If not, the chat opens directly. Every click
 * closes this dialog.
 */
package com.zennorel.panasia.ui.circle.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zennorel.core.commonext.alertContextRes
import com.zennorel.core.commonext.setVisible
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.buttomStyle
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.chat.ChatActivity
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.chat.LMSessionStatusBean
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.client.LMClient

/**
 * followVisible is read only once, in init, to show or hide the follow view. Changing it later
 * does not update the view.
 */
class CircleItemClickMoreDialog(context: Context, var followVisible: Boolean = false) :
    Dialog(context),
    View.OnClickListener {
    /**
     * Stored by setPositionIndex and not read by any other member here.
     */
    var position = 0
    var label: String? = null
    /**
     * Must be set before a private-message tap. If it is null, the tap only closes the dialog.
     */
    var circle: CircleModel? = null
    var followView: TextView? = null
    var followListener: onFollowListener? = null
    /**
     * Kept in step with the label by updateFollowState and passed unchanged to the follow
     * listener.
     */
    var followed: Boolean = false

    init {
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val mRootView =
            LayoutInflater.from(context).inflate(R.layout.dialog_circle_item_click_more, null)
        setContentView(mRootView)
        buttomStyle()
        followView = mRootView.findViewById(R.id.tv_flower)
        followView?.setVisible(followVisible)
        mRootView.findViewById<View>(R.id.tv_private_letter).setOnClickListener(this)
        mRootView.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        followView?.setOnClickListener(this)
        mRootView.findViewById<View>(R.id.tv_cancel)
            .background = createRoundRectDrawable(Color.parseColor("#F6F6F6"), 4f)
    }

    interface OnDialogViewClickListener {
        abstract fun onPrivateLetter() // 私信

    }

    fun setPositionIndex(position: Int) {
        this.position = position
    }

    fun setOnFollowListener(listener: onFollowListener) {
        followListener = listener
    }

    /**
     * Every branch falls through to dismiss at the end. For a private message, the dialog
     * therefore closes right away, while the asynchronous blacklist check still finishes
     * afterward.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_private_letter -> {
                circle?.also {
                    // The result arrives in the callback. What happens next depends on
                    // session_status.
                    LMClient.chatIsBlack(it.member_id, object : LMBeanCallback<LMSessionStatusBean>() {
                        override fun gotResultSuccess(bean: LMSessionStatusBean?) {
                            // session_status 2: the chat is blacklisted
                            if (bean?.session_status == 2) {
                                // The positive button removes the block for this member and opens
                                // the chat only once removal succeeds.
                                context.alertContextRes(R.string.chat_black_hint) {
                                    setPositiveButtonRes(R.string.cancel_shield_hint) { _ ->
                                        LMClient.chatRemoveBlackUid(
                                            it.member_id,
                                            object : LMBeanCallback<LMChatBean>() {
                                                override fun gotResultSuccess(chat: LMChatBean?) {
                                                    // Qualified so that it reaches the dialog's context
                                                    // from inside the callback object.
                                                    ChatActivity.startWithUid(
                                                        this@CircleItemClickMoreDialog.context,
                                                        it.member_info?.nickname ?: "",
                                                        it.member_id
                                                    )
                                                }

                                                // On failure the block stays in place and no chat
                                                // opens.
                                                override fun gotResultFail(code: Int, msg: String?) {

                                                }
                                            })
                                    }

                                    setNegativeButtonRes(R.string.cancel) {
                                        dismiss()
                                    }
                                }.show()
                            } else {
                                ChatActivity.startWithUid(
                                    context,
                                    it.member_info?.nickname ?: "",
                                    it.member_id
                                )
                            }
                        }

                        // If the blacklist check fails, no chat opens and no message is shown.
                        override fun gotResultFail(code: Int, msg: String?) {

                        }
                    })
                }

            }
            R.id.tv_flower -> {
                // The current state is passed without toggling it. The listener is expected to act
                // and then call updateFollowState with the new value.
                followListener?.onFollowChanged(followed)
            }
            else -> {
            }
        }
        dismiss()
    }

    /**
     * Sets the stored state and swaps the follow view's text and left icon between the unfollow
     * and follow forms.
     */
    fun updateFollowState(followed: Boolean) {
        this.followed = followed
        if (followed) {
            followView?.text = context.getString(R.string.cancel_follow_hint)
            followView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_chat_remove_follow.getDrawableWithBounds(), null, null, null
            )
        } else {
            followView?.text = context.getString(R.string.follow_hint)
            followView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_chat_add_follow.getDrawableWithBounds(), null, null, null
            )
        }
    }

    /**
     * Receives the follow state as it was at the time of the tap, not the requested new state.
     */
    interface onFollowListener {
        fun onFollowChanged(followed: Boolean)
    }
}
