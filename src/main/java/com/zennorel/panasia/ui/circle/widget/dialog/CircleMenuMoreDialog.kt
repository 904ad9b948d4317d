/*
 * Shows a menu dialog with shield, report and cancel entries, and passes the first two to the
 * OnSettingListener given to the constructor. Every entry, cancel included, dismisses the dialog
 * after its callback runs.
 */
package com.zennorel.panasia.ui.circle.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.buttomStyle

class CircleMenuMoreDialog(context: Context, mListener: OnSettingListener) :
    Dialog(context),
    View.OnClickListener {
    var settingListener = mListener
    var mode = 0

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_circle_detail_more, null)
        setContentView(view)

        buttomStyle()


        view.findViewById<View>(R.id.tv_shield).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_report).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)

    }

    fun setSelectedMode(mode: Int) {
        this.mode = mode
    }

    override fun onClick(v: View) {
        // tv_cancel has no branch here, so a tap on it only reaches dismiss.
        when (v.id) {
            R.id.tv_shield-> settingListener.onShieldClick()
            R.id.tv_report-> settingListener.onReportClick()
        }
        // This runs for all three registered views, so the dialog never stays open after a tap.
        dismiss()
    }

    interface OnSettingListener {
        fun onShieldClick()

        fun onReportClick()
    }
}
