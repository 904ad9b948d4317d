/*
 * Shows a popup menu for one chat and hands the tapped entry back to the caller as one of the
 * companion's action codes. Each of the three entries calls the block given at construction and
 * then dismisses the popup, so the caller decides what each action does.
 */
package com.zennorel.panasia.ui.circle.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zennorel.business.view.BasePopWindow
import com.zennorel.panasia.R
import com.jakewharton.rxbinding2.view.RxView
import com.eldatro.imsdk.bean.chat.LMChatBean
import java.util.concurrent.TimeUnit

class ChatMenuPopWindows(context: Context, chat: LMChatBean, block: (Int) -> Unit) : BasePopWindow(context, R.layout.dialog_chat_operation) {

    val menuContext = context
    val chatBean = chat
    val actionCallback = block

    override fun initView() {
        // The base setup runs first, before any listener is attached to contentView.
        super.initView()
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // calls the block and dismiss once.
        RxView.clicks(contentView.findViewById<View>(R.id.tv_flower)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
            actionCallback(ACTION_FLOWER)
            dismiss()
        }

        val shield: TextView = contentView.findViewById(R.id.tv_shield)
        // The label follows the friend's current block flag, so the same entry both blocks and
        // unblocks, and the caller reads that flag to tell which one ACTION_SHIELD means.
        if (chatBean.friend.isBlack) {
            shield.text = "解除屏蔽"
        } else {
            shield.text = "屏蔽"
        }
        RxView.clicks(shield).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
            actionCallback(ACTION_SHIELD)
            dismiss()
        }

        RxView.clicks(contentView.findViewById<View>(R.id.tv_report)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
            actionCallback(ACTION_REPORT)
            dismiss()
        }

    }

    companion object {
        const val ACTION_FLOWER = 0
        const val ACTION_SHIELD = 1
        const val ACTION_REPORT = 2
    }
}
