/*
 * A bottom-styled action sheet offering photo, music, shoot and cancel. Each action is passed to a
 * PostCircleClickLisetenner and is followed by dismiss. It extends DialogFragment directly, so
 * show uses the standard commit, and it carries its own copy of the view-id cache. Views are bound
 * in onCreateView and clicks are wired in onViewCreated, which must come later because it reads
 * the lateinit TextViews. There is no dismiss callback, so a caller learns nothing when the sheet
 * is cancelled or closed with tv_cancel.
 */
package com.zennorel.panasia.ui.circle.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.buttomStyle
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class PostCircleDialog: DialogFragment() {
    companion object {
        fun newInstance() = PostCircleDialog()
    }

    /**
     * All four are assigned in onCreateView. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvPhoto: TextView
    private lateinit var tvMusic: TextView
    private lateinit var tvShoot: TextView
    private lateinit var tvCancel: TextView

    /**
     * Set through setListener; while it is unset, clicks skip the callback.
     */
    private lateinit var mListener: PostCircleClickLisetenner

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Applied to the dialog before it is returned, while its window is still being set up.
        dialog.buttomStyle()
        dialog.window?.let {
            // Resize mode makes the window shrink rather than pan when a soft keyboard opens.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        };
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_send_circle, container, false)

        tvPhoto = view.findViewById(R.id.tv_photo)
        tvMusic = view.findViewById(R.id.tv_music)
        tvShoot = view.findViewById(R.id.tv_shoot)
        tvCancel = view.findViewById(R.id.tv_cancel)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // clicks are throttled to one per second
        RxView.clicks(tvPhoto)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Without this check, tapping before setListener would throw on the lateinit
                // field. The listener is read at tap time, not when the subscription is made.
                if (this@PostCircleDialog::mListener.isInitialized) mListener.let {
                    it.onPhotoClick()
                }
                // Runs whether or not a listener exists, so every action tap closes the sheet.
                dismiss()
            }
        RxView.clicks(tvMusic)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                if (this@PostCircleDialog::mListener.isInitialized) mListener.let {
                    it.onMusicClick()
                }
                dismiss()
            }

        RxView.clicks(tvShoot)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                if (this@PostCircleDialog::mListener.isInitialized) mListener.let {
                    it.onShootClick()
                }
                dismiss()
            }

        // Cancel has no listener method and only dismisses.
        RxView.clicks(tvCancel)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                dismiss()
            }

    }


    /**
     * Can be called before or after show, because each tap handler reads mListener when it fires.
     */
    fun setListener(listener: PostCircleClickLisetenner) {
        mListener = listener
    }

    interface PostCircleClickLisetenner{
        fun onPhotoClick();
        fun onMusicClick();
        fun onShootClick();
    }



    // views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * The first call creates the map. Later hits return the stored view without calling
     * findViewById.
     */
    fun getCachedView(resId: Int): View? {
        viewCache ?: kotlin.run { viewCache = hashMapOf() }
        return viewCache!![resId] ?: run {
            view?.findViewById<View>(resId)?.apply { viewCache!![resId] = this }
        }
    }
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Emptying the cache here keeps views from a destroyed hierarchy from being returned after the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


}
