/*
 * Shows a borderless, centered, wrap-content dialog with a message and an amount, then closes it
 * after three seconds. The constructor inflates the layout, styles the window, fills both text
 * views and starts a one-shot timer whose onFinish calls dismiss. onDetachedFromWindow cancels the
 * timer, so it cannot fire dismiss once the window is gone.
 */
package com.zennorel.panasia.ui.me.dialog

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.zennorel.panasia.R

class TaskSucDialog(context: Context, var content: String, var num: String) : Dialog(context) {

    private val contentText: TextView
    private val numText: TextView

    /**
     * The interval equals the total length, so onTick has no work and only onFinish matters, 3000
     * ms after start.
     */
    private val countDown: CountDownTimer = object : CountDownTimer(3000, 3000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            dismiss()
        }
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_task_suc, null)
        setContentView(view)

        window?.run {
            setBackgroundDrawableResource(R.color.transparent_color)
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.gravity = Gravity.CENTER
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = lp
            setWindowAnimations(R.style.dialogWindowAnim) // 添加动画
        }

        contentText = view.findViewById(R.id.tv_content)
        numText = view.findViewById(R.id.tv_fanpiao_num)

        contentText.text = content
        // Example: num "20" is shown as "20", a space, then the unit label.
        numText.text = "$num 泛票"

        countDown.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDown.cancel()
    }
}
