/*
 * A function object that dismisses whatever dialog it is given.
 */
package com.zennorel.chat.fragment

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
