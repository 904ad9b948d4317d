/*
 * Bottom dialog menu for a circle with follow, shield, report and cancel rows, all routed through
 * one onClick. Actions are reported to the OnSettingListener given at construction, and only while
 * circleModel is set. The follow row's meaning comes from followText's selected flag, which
 * updateFollowText sets, so the caller should call updateFollowText before showing the dialog to
 * match the real follow state.
 */
package com.zennorel.panasia.ui.circle.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zennorel.core.ext.applyBottomStyle
import com.zennorel.core.ext.getStringRes
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.CircleModel

class CircleMoreDialog(context: Context, mListener: OnSettingListener) : Dialog(context), View.OnClickListener {

    var mode: Int = 0
    var circleModel: CircleModel? = null

    var settingListener: OnSettingListener = mListener

    val followText: TextView

    init {
        // The title feature must be requested before setContentView, otherwise the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_circle_more_menu, null)
        setContentView(rootView)
        // Applied after setContentView, so the bottom styling works on the window that already
        // holds the inflated layout.
        applyBottomStyle()
        followText = rootView.findViewById(R.id.tv_follow)
        rootView.findViewById<View>(R.id.ll_follow_member).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_shield).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_report).setOnClickListener(this)
        rootView.findViewById<View>(R.id.ll_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_cancel -> {
                dismiss()
            }
            R.id.ll_report -> {
                // Report needs no login check and does not dismiss the dialog.
                if(circleModel != null) {
                    settingListener.onReport()
                }
            }
            R.id.ll_shield -> {
                // Shield and follow act and dismiss only when requireLogin() returns true. When
                // circleModel is null they skip the listener but still dismiss.
                if(PanasiaApplication.instance.requireLogin()) {
                    if(circleModel != null) {
                        settingListener.onShield()
                    }
                    dismiss()
                }
            }
            R.id.ll_follow_member -> {
                if(PanasiaApplication.instance.requireLogin()) {
                    if(circleModel != null) {
                        // Selected means currently followed. The listener is told, then the row
                        // flips to its opposite label before the dialog closes.
                        if (followText.isSelected) { //取消关注
                            settingListener.onCancelFollow()
                            updateFollowText(0)
                        } else {
                            settingListener.onAddFollow()
                            updateFollowText(1)
                        }
                    }
                    dismiss()
                }
            }
        }
    }


    //status : 0 关注 1 取消关注
    fun updateFollowText(status: Int) {
        // 0 clears the selection and shows the add text. Any other value, 1 or even 2, marks the
        // row as followed and shows the cancel text.
        if (status == 0) {
            followText.isSelected = false
            followText.text = getStringRes(R.string.circle_more_menu_add_follow)
        } else {
            followText.isSelected = true
            followText.text = getStringRes(R.string.circle_more_menu_cancel_follow)
        }
    }



    interface OnSettingListener {
        fun onShield()
        fun onReport()
        fun onAddFollow()
        fun onCancelFollow()
    }

    /**
     * Only stores the value in mode.
     */
    fun setMenuMode(menuMode: Int) {
        mode = menuMode
    }

}
