/*
 * Builds a bottom dialog with no title that has a cancel area and a confirm area. The confirm
 * label's text and color can be set and have defaults. Each area calls its matching listener
 * method and then closes the dialog.
 */
package com.zennorel.business.view.dialogbottomselect

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zennorel.business.R
import com.zennorel.core.ext.applyBottomStyle
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.getStringRes

/**
 * colorRes is a color resource id, resolved by getColorRes. The default confirm_text is read from
 * the string resource each time the dialog is built.
 */
class CommonBottomConfirmDialog(context: Context,
                                val onConfirm : OnClickListener,
                                colorRes: Int = R.color.c_2086f9,
                                confirm_text : String = getStringRes(R.string.common_confirm)
                                         ) : Dialog(context) {

    init {
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflate = LayoutInflater.from(context)
                .inflate(R.layout.dialog_common_bottom_confirm,null)
        setContentView(inflate)
        applyBottomStyle()
        val tvConfirm = inflate.findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.text = confirm_text
        tvConfirm.setTextColor(getColorRes(colorRes))

        inflate.findViewById<View>(R.id.ll_cancel).setOnClickListener {
            // In this class only a tap on the cancel area calls onCancel, and it runs before
            // dismiss.
            onConfirm.onCancel()
            dismiss()
        }

        inflate.findViewById<View>(R.id.llt_confirm).setOnClickListener {
            // The listener runs before the dialog closes.
            onConfirm.onConfirm()
            dismiss()
        }
    }

    interface OnClickListener{
        fun onConfirm()
        fun onCancel()
    }
}
