/*
 * Shows an app-update prompt with a version number, scrollable HTML release notes and two buttons
 * whose clicks go to a DoubleDialogEnsureClickListener. Callers put values into the arguments
 * bundle under the public KEY_ constants. initViews looks up the views and applies each value that
 * is present; button texts and notes are applied only if non-empty, and otherwise the layout
 * defaults stay. Each click reads the listener field at the time of the click, so setListener can
 * be called before or after the views are built, and a null listener makes the buttons do nothing.
 */
package com.zennorel.panasia.ui.me.dialog

import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.zennorel.panasia.R
import com.zennorel.panasia.base.BaseDialogFragment

/**
 * 版本更新弹窗
 */
class VersionUpDataDialog : BaseDialogFragment() {

    private var leftButton: TextView? = null
    private var rightButton: TextView? = null
    private var versionNumberText: TextView? = null
    private var contentText: TextView? = null
    private var listener: DoubleDialogEnsureClickListener? = null

    override fun getLayoutId() = R.layout.dialog_version_updata

    override fun initViews(root: View?) {
        leftButton = root?.findViewById(R.id.tv_cancelt)
        rightButton = root?.findViewById(R.id.tv_ensure)
        versionNumberText = root?.findViewById(R.id.tv_find_new_version_number)
        contentText = root?.findViewById(R.id.tv_version_content)
        // Lets long notes scroll inside the TextView itself instead of being cut off at its
        // height.
        contentText?.movementMethod = ScrollingMovementMethod.getInstance()
        //参数
        arguments?.also { args ->
            if (args.containsKey(KEY_VERSION_NUMBER)) {
                val versionNumber = args.getString(KEY_VERSION_NUMBER)
                versionNumberText?.text = versionNumber
            }
            if (args.containsKey(KEY_LEFT_BUTTON)) {
                val leftButtonText = args.getString(KEY_LEFT_BUTTON)
                // Empty or null text keeps the label from the layout.
                if (!TextUtils.isEmpty(leftButtonText)) leftButton!!.text = leftButtonText
            }
            if (args.containsKey(KEY_VERSION_CONTENT)) {
                val content = args.getString(KEY_VERSION_CONTENT)
                if (!TextUtils.isEmpty(content))
                    // Legacy mode puts blank lines between block elements such as paragraphs.
                    contentText?.text = HtmlCompat.fromHtml(content ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            if (args.containsKey(KEY_RIGHT_BUTTON)) {
                val rightButtonText = args.getString(KEY_RIGHT_BUTTON)
                if (!TextUtils.isEmpty(rightButtonText)) rightButton!!.text = rightButtonText
            }
        }

        leftButton!!.setOnClickListener {
            listener?.onLeftClick()
        }
        rightButton!!.setOnClickListener {
            listener?.onRightClick()
        }


    }
    override fun onStart() {
        super.onStart()

        // Set in onStart, once the dialog window exists, so the dialog sits centered on the
        // screen.
        dialog?.window?.setGravity(Gravity.CENTER)

    }

    fun setListener(listener: DoubleDialogEnsureClickListener?) {
        this.listener = listener
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        const val KEY_VERSION_NUMBER = "dialogVersionNumber"
        const val KEY_VERSION_CONTENT = "dialogVersionContent"
        const val KEY_LEFT_BUTTON = "dialogVersionLeftButton"
        const val KEY_RIGHT_BUTTON = "dialogVersionRightButton"

    }

    /**
     * Left maps to the tv_cancelt view and right maps to tv_ensure.
     */
    interface DoubleDialogEnsureClickListener {
        fun onLeftClick()
        fun onRightClick()
    }

}
