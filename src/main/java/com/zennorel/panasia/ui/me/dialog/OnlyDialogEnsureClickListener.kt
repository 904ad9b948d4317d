/*
 * Callback that a dialog calls when its single bottom button is tapped.
 */
package com.zennorel.panasia.ui.me.dialog

interface OnlyDialogEnsureClickListener {
    /**
     * 单个按钮
     */
    fun onOnlyClick()
}
