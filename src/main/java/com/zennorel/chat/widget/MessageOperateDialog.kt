/*
 * Builds a centered, untitled action dialog for one chat message and reports the chosen action
 * through block as a (message, type) pair using the TYPE_ constants. The constructor does all the
 * work. It inflates the layout, makes the window transparent and 70% of the screen wide, shows the
 * reply entry only when checkMsgId() passes and the copy entries only when isType(1) passes, and
 * wires throttled click handlers. Reply hands control to the caller before dismissing, while copy
 * dismisses and copies the text itself without calling block.
 */
package com.zennorel.chat.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.zennorel.chat.R
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.copyToClipboard
import com.zennorel.core.util.UIUtil
import com.zennorel.core.util.VibrateUtil
import com.jakewharton.rxbinding2.view.RxView
import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class MessageOperateDialog(
    context: Context, val message: LMMessageBean,
    block: (msg: LMMessageBean, type: Int) -> Unit
) : Dialog(context, R.style.PayTypeDialogStyle) {

    /**
     * Action codes passed as the second argument of block; in the shown code only TYPE_REPLY is
     * sent.
     */
    companion object {
        //会话消息操作类型
        const val TYPE_REPLY    = 0  //回复
        const val TYPE_EDIT     = 1  //编辑
        const val TYPE_DELETE   = 2  //删除
        const val TYPE_MORE     = 3  //多选
    }
    init {

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_message_operation, null)
        setContentView(view)

        val window = window
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        window?.setFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        // Example: a 1080 px wide screen gives a 756 px wide dialog.
        lp?.let { lp.width = (UIUtil.getScreenWidth() * 0.7).toInt() }//宽度为屏幕70％
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT

        var replyView = view.findViewById<View>(R.id.tv_reply)
        if (message.checkMsgId()){
            replyView.visible()
            // throttleFirst passes the first click and drops further clicks for 500 ms, so a
            // double tap cannot call block twice.
            RxView.clicks(replyView).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    // block runs before dismiss, so the caller receives the message while the
                    // dialog is still showing.
                    block.invoke(message, TYPE_REPLY)
                    dismiss()
                })
        }
        val copyView =  view.findViewById<View>(R.id.tv_copy)
        if (message.isType(1)){
            copyView.visible()
            val copyView =  view.findViewById<View>(R.id.tv_copy)
            RxView.clicks(copyView).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    dismiss()
                    //rtf格式转字符串
                    val htmText = message.content.tip_text.toString()
                    htmText.copyToClipboard()
                })
            val copyView2 =  view.findViewById<View>(R.id.view_copy)
            copyView2.visible()
        }

        // Runs on every construction, so the vibration happens when the dialog is built rather
        // than when it is shown.
        VibrateUtil.vibrate(context, 200)

    }
}
