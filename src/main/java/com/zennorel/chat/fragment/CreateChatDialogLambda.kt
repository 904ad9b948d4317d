/*
 * Supplies a ChooseImgtDialog by calling ChooseImgtDialog.newInstance on each invoke.
 */
package com.zennorel.chat.fragment

import com.zennorel.chat.dialog.ChooseImgtDialog

internal object CreateChatDialogLambda : () -> ChooseImgtDialog {

    override fun invoke(): ChooseImgtDialog {
        return ChooseImgtDialog.newInstance()
    }
}
