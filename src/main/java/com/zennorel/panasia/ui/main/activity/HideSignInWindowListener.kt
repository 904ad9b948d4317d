package com.zennorel.panasia.ui.main.activity

import android.content.DialogInterface
import com.awe.floatwindow.FloatWindow

/**
 * Dialog button listener that hides the "sing_in" float window whichever button was pressed.
 */
class HideSignInWindowListener : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) = updateSignInWindow(p0, p1)
    private fun updateSignInWindow(p0: DialogInterface?, p1: Int) {
        // The key must match the tag used when the float window was created.
        FloatWindow.get("sing_in").hide()
    }
}
