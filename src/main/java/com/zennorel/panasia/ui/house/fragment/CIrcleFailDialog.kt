/*
 * Reports the user's choice to an OnCircleListener and closes itself; the dialog never sends or
 * deletes anything on its own.
 */
package com.zennorel.panasia.ui.house.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zennorel.panasia.R

/**
 * Asks what to do with a post that could not be sent: send it again or delete it.
 */
class CIrcleFailDialog : DialogFragment() {

    companion object {
        fun newInstance() = CIrcleFailDialog()
    }

    interface OnCircleListener {
        fun onDeleteClicked()
        fun onSendClicked()
    }

    /**
     * Held only in this instance; with no listener set, the buttons simply close the dialog.
     */
    private var listener: OnCircleListener? = null

    fun setOnCircleListener(listener: OnCircleListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_circle_fail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each action button reports first and dismisses second; cancel only dismisses, telling
        // the listener nothing.
        view.findViewById<View>(R.id.tv_send).setOnClickListener {
            listener?.onSendClicked()
            dismiss()
        }
        view.findViewById<View>(R.id.tv_delete).setOnClickListener {
            listener?.onDeleteClicked()
            dismiss()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
