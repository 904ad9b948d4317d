/*
 * A dialog with save, share and cancel views that reports the first two to an optional listener.
 * The constructor inflates dialog_save_picture and registers the dialog itself as click listener
 * on all three views. onStart runs each time the dialog is shown and sets the share view's
 * visibility from showShareButton. Any of the three clicks dismisses the dialog after the
 * listener, if set, is called.
 */
package com.zennorel.panasia.ui.news.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.applyBottomStyle
import com.zennorel.panasia.R

class SavePictureDialog constructor(
    context: Context,
    private var showShareButton: Boolean = false
) :
    Dialog(context),
    View.OnClickListener {

    /**
     * This may stay null, and then clicks only dismiss the dialog.
     */
    private var onSavePictureClick: OnSavePictureClick? = null
    private var shareView: View? = null
    /**
     * The flag is read in onStart, so a change shows on the next show() and not while the dialog
     * is already open.
     */
    fun setShowShareButton(showShareButton: Boolean) {
        this.showShareButton = showShareButton
    }

    fun getShowShareButton(): Boolean {
        return showShareButton
    }

    /**
     * It returns this, so the call can be chained before show().
     */
    fun setOnSavePictureClick(listener: OnSavePictureClick): SavePictureDialog {
        this.onSavePictureClick = listener
        return this
    }

    override fun onStart() {
        super.onStart()
        if (showShareButton) {
            shareView?.show()
        } else {
            shareView?.hide()
        }
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_save_picture, null)
        rootView.findViewById<View>(R.id.tv_save_picture).setOnClickListener(this)

        shareView = rootView.findViewById(R.id.tv_share)
        shareView?.setOnClickListener(this)

        rootView.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        setContentView(rootView)
        applyBottomStyle()
    }

    /**
     * tv_cancel has no branch here and reaches only the dismiss below.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_save_picture -> {
                onSavePictureClick?.onSaveClick()
            }
            R.id.tv_share -> {
                onSavePictureClick?.onShareClick()
            }
        }
        dismiss()
    }

    interface OnSavePictureClick {
        fun onSaveClick()

        fun onShareClick()
    }

}
