/*
 * Shows an unbind-success notice as a dialog fragment with a single text line. The companion show
 * method puts the text into the arguments bundle under a private key and shows the fragment with a
 * fixed tag. initViews then reads the text back from the arguments.
 */
package com.zennorel.panasia.ui.me.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zennorel.panasia.R
import com.zennorel.panasia.base.BaseDialogFragment

/**
 * 解绑成功
 */
class UnBindSuccessDialog : BaseDialogFragment() {

    private var contentText: TextView? = null
    override fun getLayoutId() = R.layout.dialog_unbind_success

    override fun initViews(root: View?) {
        contentText = root?.findViewById(R.id.tv_dialog_text)
        //参数
        arguments?.also { args ->
            if (args.containsKey(ARG_TEXT_CONTENT)) {
                val textContent = args.getString(ARG_TEXT_CONTENT)
                contentText?.text=textContent
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "unBindSuccess"
        private const val ARG_TEXT_CONTENT = "textContent"

        /**
         * Arguments are set before show, so the text survives fragment recreation. The dialog is
         * returned so the caller can keep a handle.
         */
        fun show(fragmentManager: FragmentManager, textContent: String): UnBindSuccessDialog {
            val dialog = UnBindSuccessDialog()
            val args = Bundle().apply {
                putString(ARG_TEXT_CONTENT, textContent)

            }
            dialog.arguments = args
            dialog.show(fragmentManager, TAG)
            return dialog
        }
    }
}
