/*
 * Callbacks that a two-button dialog calls when its left or right button is tapped.
 */
package com.zennorel.panasia.ui.me.dialog

interface DoubleDialogEnsureClickListener {
    /**
     * 左侧按钮
     */
    fun onLeftClick()

    /**
     * 右侧按钮
     */
    fun onRightClick()
}
