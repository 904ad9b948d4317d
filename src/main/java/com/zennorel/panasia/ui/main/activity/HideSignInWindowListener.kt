/*
 * Implements DialogInterface.OnClickListener by forwarding to a private helper that looks up the
 * float window by its key and hides it; neither the dialog nor the button index affects the
 * result.
 */
package com.zennorel.panasia.ui.main.activity

import android.content.DialogInterface
import com.awe.floatwindow.FloatWindow

/**
 * Dialog button listener that hides the "sing_in" float window whichever button was pressed.
 */
class HideSignInWindowListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = updateSignInWindow(dialog, which)
    private fun updateSignInWindow(dialog: DialogInterface?, which: Int) {
        // The key must match the tag used when the float window was created.
        FloatWindow.get("sing_in").hide()
    }
}
