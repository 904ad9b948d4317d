/*
 * Shows a bottom-styled dialog with photo, shoot and cancel choices, and forwards the first two to
 * a listener registered through setListener. Views are looked up in onCreateView, and
 * onViewCreated then subscribes to throttled click streams on them. Every one of the three taps
 * dismisses the dialog; photo and shoot call the listener first. A lazily built id-to-view cache
 * is emptied when the view is destroyed.
 */
package com.zennorel.chat.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zennorel.chat.R
import com.zennorel.core.ext.applyBottomStyle
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class ChooseImgtDialog : DialogFragment() {
    private lateinit var tvPhoto: TextView
    private lateinit var tvShoot: TextView
    private lateinit var tvCancel: TextView

    /**
     * Set through setListener; while it is unset, photo and shoot taps skip the callback.
     */
    private lateinit var mListener: PostCommentClickLisetenner

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)
        result.applyBottomStyle()
        // Adjust-resize makes the window shrink to fit above the soft keyboard instead of being
        // covered by it.
        result.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_send_comment, container, false)
        tvPhoto = view.findViewById(R.id.tv_photo)
        tvShoot = view.findViewById(R.id.tv_shoot)
        tvCancel = view.findViewById(R.id.tv_cancel)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // throttleFirst passes the first tap and drops further taps for the next 1000 ms, so a
        // quick double tap fires the callback and dismiss only once.
        RxView.clicks(tvPhoto).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe { _ ->
            if (this@ChooseImgtDialog::mListener.isInitialized) {
                mListener.onPhotoClicked()
            }
            this@ChooseImgtDialog.dismiss()
        }
        RxView.clicks(tvShoot).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe { _ ->
            if (this@ChooseImgtDialog::mListener.isInitialized) {
                mListener.onShootClicked()
            }
            this@ChooseImgtDialog.dismiss()
        }
        RxView.clicks(tvCancel).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe { _ -> this@ChooseImgtDialog.dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops views from the destroyed hierarchy being returned if the
        // view is created again.
        clearViewCache()
    }

    fun setListener(listener: PostCommentClickLisetenner) {
        this.mListener = listener
    }

    interface PostCommentClickLisetenner {
        fun onShootClicked()

        fun onPhotoClicked()
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Returns null when the fragment has no view. A lookup result of null is stored but is
     * searched again on the next call, because a null entry counts as a miss.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var v = viewCache!![id]
        if (v == null) {
            val view = getView() ?: return null
            v = view.findViewById(id)
            viewCache!![id] = v
        }

        return v
    }

    fun clearViewCache(){
        if(viewCache != null){
            viewCache!!.clear()
        }
    }

    companion object {
        fun newInstance(): ChooseImgtDialog {
            return ChooseImgtDialog()
        }
    }
}
