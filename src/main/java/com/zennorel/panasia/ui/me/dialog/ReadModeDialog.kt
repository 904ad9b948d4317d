/*
 * Dialog that lets the user switch between the classic and interest read modes. At construction it
 * sizes its window, reads the saved mode from SPUtils and highlights the matching row. Tapping a
 * row then notifies the OnReadModeChange listener, passes the new mode to RetrofitClient and saves
 * it under Global.REQUEST_READ_MODE_KEY, before dismissing the dialog.
 */
package com.zennorel.panasia.ui.me.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.global.Global
import com.blankj.utilcode.util.SPUtils

class ReadModeDialog(context: Activity) : Dialog(context), View.OnClickListener {
    private var readMode = 0
    private var readModeListener: OnReadModeChange? = null

    init {
        initView()
    }

    private fun initView() {
        // requestWindowFeature must run before setContentView, or Android throws; init calls this
        // method, so the views exist as soon as the dialog is constructed.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_read_mode, null)
        setContentView(rootView)
        val dialogWindow = window
        dialogWindow!!.decorView.setPadding(0, 0, 0, 0)
        val lp = dialogWindow.attributes
        val m = dialogWindow.windowManager
        val d = m.defaultDisplay
        // The width is 80% of the display width, e.g. 1080 px gives 864 px, and the height follows
        // the content.
        lp.width = (d.width * 0.8).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
        rootView.findViewById<View>(R.id.iv_close).setOnClickListener(this)
        val sp = SPUtils.getInstance()
        readMode = sp.getInt(Global.REQUEST_READ_MODE_KEY, Global.REQUEST_READ_MODE_CLASSIC)
        // The branches match the literal values 0 and 1, so any other stored mode leaves both rows
        // unhighlighted.
        when (readMode) {
            0 -> {
                val tv_mode = findViewById<TextView>(R.id.tv_classic)
                tv_mode.setTextColor(context.resources.getColor(R.color.red_text))
                val iv_selected = findViewById<View>(R.id.iv_classic_selected)
                iv_selected.visibility = View.VISIBLE
            }
            1 -> {
                val tv_interest = findViewById<TextView>(R.id.tv_interest)
                tv_interest.setTextColor(context.resources.getColor(R.color.red_text))
                val iv_interest_selected = findViewById<View>(R.id.iv_interest_selected)
                iv_interest_selected.visibility = View.VISIBLE
            }
        }
        findViewById<View>(R.id.rlt_classic).setOnClickListener(this)
        findViewById<View>(R.id.rlt_interest).setOnClickListener(this)
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun setOnReadModeChange(listener: OnReadModeChange): ReadModeDialog {
        readModeListener = listener
        return this
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.rlt_classic -> {
                // A mode is applied only when a listener is set and the mode differs; reselecting
                // the current mode, or tapping with no listener, just closes the dialog without
                // saving anything.
                if (readModeListener != null && readMode != Global.REQUEST_READ_MODE_CLASSIC) {
                    readModeListener!!.onModeChanged(Global.REQUEST_READ_MODE_CLASSIC)
                    RetrofitClient.setReadMode(Global.REQUEST_READ_MODE_CLASSIC)
                    val sp = SPUtils.getInstance()
                    sp.put(Global.REQUEST_READ_MODE_KEY, Global.REQUEST_READ_MODE_CLASSIC)
                }
                dismiss()
            }
            R.id.rlt_interest -> {
                if (readModeListener != null && readMode != Global.REQUEST_READ_MODE_INTEREST) {
                    readModeListener!!.onModeChanged(Global.REQUEST_READ_MODE_INTEREST)
                    RetrofitClient.setReadMode(Global.REQUEST_READ_MODE_INTEREST)
                    val sp = SPUtils.getInstance()
                    sp.put(Global.REQUEST_READ_MODE_KEY, Global.REQUEST_READ_MODE_INTEREST)
                }
                dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * Receives the newly chosen mode constant, before that mode is passed to RetrofitClient and
     * stored.
     */
    interface OnReadModeChange {
        fun onModeChanged(mode: Int)
    }
}
