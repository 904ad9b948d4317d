/*
 * On a delete key press, asks KeyCodeDeleteHelper to remove a span at the cursor of the EditText's
 * text, and its result decides whether the event is consumed.
 */
package com.zennorel.chat.fragment

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.zennorel.business.emoji.span.KeyCodeDeleteHelper

object DeleteKeyListener : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                return KeyCodeDeleteHelper.deleteSpanAtCursor((view as EditText).text)
            }
        }
        return false
    }
}
