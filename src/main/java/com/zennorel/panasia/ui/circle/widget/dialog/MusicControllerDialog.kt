/*
 * A bottom-styled dialog with resume and stop-music actions, shown through FixDialogFragment's
 * show that tolerates state loss. Each action calls its listener method, if one was set with
 * setListener, and then dismisses the dialog. Every dismissal reports onDismissed, so a resume or
 * stop tap gives two callbacks, the action first. Taps made before setListener only close the
 * dialog.
 */
package com.zennorel.panasia.ui.circle.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.buttomStyle
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class MusicControllerDialog: FixDialogFragment() {
    companion object {
        fun newInstance() = MusicControllerDialog()
    }

    /**
     * Set through setListener; while it is unset, clicks and dismissal skip the callback.
     */
    private lateinit var mListener: MusicControllerClickListener

    /**
     * Assigned in onCreateView and read in onViewCreated, so both views must exist in
     * dialog_music_controller.
     */
    private lateinit var tvResume : TextView
    private lateinit var tvStop : TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.buttomStyle()
        // Resize mode makes the window shrink rather than pan when a soft keyboard opens.
        dialog.window?.let {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        };
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_music_controller, container, false)

        tvResume = view.findViewById(R.id.tv_resume)
        tvStop = view.findViewById(R.id.tv_stop_music)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // clicks are throttled to one per second
        RxView.clicks(tvResume)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // This check prevents an UninitializedPropertyAccessException when no listener was
                // set. The listener is read at tap time, so setting it after show still works.
                if (this@MusicControllerDialog::mListener.isInitialized) mListener.let {
                    it.onResumeClick()
                }
                // This runs even without a listener. The second of two taps at 0 ms and 400 ms is
                // dropped by the throttle, and the dialog is already closing anyway.
                dismiss()
            }

        RxView.clicks(tvStop)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                if (this@MusicControllerDialog::mListener.isInitialized) mListener.let {
                    it.onStopClick()
                }
                dismiss()
            }

    }

    fun setListener(listener: MusicControllerClickListener) {
        mListener = listener
    }


    interface MusicControllerClickListener {
        fun onResumeClick()

        fun onStopClick()

        fun onDismissed()
    }

    /**
     * Also called for dismissals through back presses or outside touches, not just the buttons.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (this::mListener.isInitialized) mListener.onDismissed()
        // The listener hears about the dismissal before the superclass handles it.
        super.onDismiss(dialog)
    }

    /**
     * Clears the cache again after the superclass's onDestroyView, which already clears it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }



}
