/*
 * A no-argument function object whose every call builds a dialog with
 * PostCircleDialog.newInstance().
 */
package com.zennorel.panasia.ui.circle

import com.zennorel.panasia.ui.circle.widget.dialog.PostCircleDialog

internal object CreateDialogFactory : () -> PostCircleDialog {
    override fun invoke() = createDialog()

    private fun createDialog() = PostCircleDialog.newInstance()
}
