/*
 * Function object to pass where a (DialogInterface) -> Unit handler is expected. Invoking it
 * dismisses the dialog it receives.
 */
package com.zennorel.panasia.ui.main.activity

import android.content.DialogInterface

/**
 * Dialog callback that only closes the dialog.
 */
class DismissDialogAction : Function1<DialogInterface, Unit> {
    override fun invoke(p1: DialogInterface) = dismissDialog(p1)

    private fun dismissDialog(dialog: DialogInterface) {
            dialog.dismiss()
    }
}
