/*
 * Handles a click on a mention by clearing the selection in the clicked TextView. The casts throw
 * ClassCastException unless the view is a TextView holding Spannable text.
 */
package com.eldatro.imsdk.emoji

import android.text.Selection
import android.text.Spannable
import android.view.View
import android.widget.TextView

class AtClickListener(val userID: String, val userName: String)
    : View.OnClickListener {
    override fun onClick(v: View) {
        val spanned = (v as TextView).text as Spannable
        Selection.removeSelection(spanned)
    }

}
