/*
 * Shows a bottom dialog with follow, shield, report and cancel actions for one chat. The follow
 * and shield labels reflect the state passed in. The first three actions report a fixed code to
 * the block callback and then close the dialog. Cancel only closes it.
 */
package com.zennorel.panasia.ui.circle.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.buttomStyle
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.jakewharton.rxbinding2.view.RxView
import com.eldatro.imsdk.bean.chat.LMChatBean
import java.util.concurrent.TimeUnit

/**
 * The block receives one of the ACTION_ codes from the companion object. It must decide from its
 * own state whether to follow or unfollow, and whether to shield or unshield.
 */
class ChatOperationDialog(context: Context, chat: LMChatBean, followed: Boolean, val block: (Int) -> Unit) : Dialog(context) {

    init {
        // Must run before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        buttomStyle()
        val mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_operation, null)
        setContentView(mRootView)
        mRootView.findViewById<TextView>(R.id.tv_flower).apply {
            // Only the label and the left icon change with followed. Both states emit the same
            // ACTION_FOLLOW code.
            if (followed) {
                text = context.getString(R.string.cancel_follow_hint)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_remove_follow.getDrawableWithBounds(), null, null, null)
            } else {
                text = context.getString(R.string.follow_hint)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_add_follow.getDrawableWithBounds(), null, null, null)
            }
            // throttleFirst lets through only the first click in each 500 ms window. A quick
            // double tap therefore calls block once.
            RxView.clicks(this)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    block(ACTION_FOLLOW)
                    dismiss()
                }
        }
        mRootView.findViewById<TextView>(R.id.tv_shield).apply {
            // As with follow, either label still sends ACTION_SHIELD.
            if (chat.isBlack()) {
                text = context.getString(R.string.cancel_shield_hint)
            } else {
                text = context.getString(R.string.shield_hint)
            }
            RxView.clicks(this)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    block(ACTION_SHIELD)
                    dismiss()
                }
        }
        mRootView.findViewById<View>(R.id.tv_report).apply {
            RxView.clicks(this)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    block(ACTION_REPORT)
                    dismiss()
                }
        }
        // Cancel closes the dialog without calling block.
        mRootView.findViewById<View>(R.id.btn_cancel).apply {
            RxView.clicks(this)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    dismiss()
                }
        }
    }

    companion object {
        const val ACTION_FOLLOW = 0
        const val ACTION_SHIELD = 1
        const val ACTION_REPORT = 2
    }
}
