/*
 * Function object that dismisses the dialog it is invoked with, so it fits any (DialogInterface)
 * -> Unit callback.
 */
package com.zennorel.panasia.ui.city.fragment

import android.content.DialogInterface

private object DismissDialog : (DialogInterface) -> Unit {
    override operator fun invoke(dialog: DialogInterface) = dismissDialog(dialog)

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

}
