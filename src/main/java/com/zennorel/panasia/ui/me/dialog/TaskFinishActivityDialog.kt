/*
 * Task-completion popup built as a plain Dialog from values passed to its constructor, using the
 * dialog_task_finish layout. The init block inflates the view and centers a wrap-content window
 * with an animation. It then writes the reward count and the title, and builds a content sentence
 * whose two numbers are colored red. The confirm button only closes the dialog. The draw button
 * opens DrawWebViewActivity with Global.FAN_PAN_URL plus the current token and then closes it.
 */
package com.zennorel.panasia.ui.me.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.h5.DrawWebViewActivity

class TaskFinishActivityDialog(
    fanPanNum: String,
    taskTitles: String,
    goldNumber: String,
    drawNumber: Int,
    context: Context,
) : Dialog(context) {
    private var fanPanNumberView: TextView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var confirmButton: TextView? = null
    private var goDrawButton: TextView? = null


    init {
        // Called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_task_finish, null)
        setContentView(view)
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent_color)
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.gravity = Gravity.CENTER
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = lp;
            setWindowAnimations(R.style.dialogWindowAnim); //设置弹出dialog动画
        }
        fanPanNumberView = view?.findViewById(R.id.tv_fan_pan_number)
        titleView = view?.findViewById(R.id.tv_task_finish_title)
        contentView = view?.findViewById(R.id.tv_task_finish_content)
        confirmButton = view?.findViewById(R.id.tv_cancel)
        goDrawButton = view?.findViewById(R.id.tv_go_draw)
        fanPanNumberView?.text = "+" + fanPanNum + " 泛票"
        titleView?.text = taskTitles
        val spannableStringAllFinishContent =
            SpannableStringBuilder("今日已完成所有任务额外获得"
                    + goldNumber + " 泛票和"
                    + drawNumber + "次抽奖机会")
        // Start 13 is the length of the fixed prefix. With goldNumber "20" and drawNumber 3, this
        // span covers 13..15 ("20"), and the next span covers 19..20 ("3"), since " 泛票和" adds four
        // characters.
        spannableStringAllFinishContent.setSpan(
            ForegroundColorSpan(Color.parseColor("#ff4439")),
            13,
            ("今日已完成所有任务额外获得" + goldNumber).length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringAllFinishContent.setSpan(
            ForegroundColorSpan(Color.parseColor("#ff4439")),
            ("今日已完成所有任务额外获得" + goldNumber + " 泛票和").length,
            ("今日已完成所有任务额外获得" + goldNumber + " 泛票和" + drawNumber).length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        contentView?.text = spannableStringAllFinishContent
        // Confirm only closes the dialog; no callback reaches the caller.
        confirmButton?.setOnClickListener {
            dismiss()
        }
        goDrawButton?.setOnClickListener {
            // The token is read at tap time, not when the dialog is built.
            DrawWebViewActivity.start(context!!, Global.FAN_PAN_URL + RetrofitClient.getToken(),
                null,
                false,
                0,
                1
            )
            dismiss()
        }
    }


}
