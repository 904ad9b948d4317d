/*
 * Callbacks for the task-completion dialog's confirm and go-to-draw buttons.
 */
package com.zennorel.panasia.ui.me.dialog

interface TaskFinishDialogClickListener {
    /**
     * 取消按钮
     */
    fun onConfirmClick()

    /**
     * 跳转抽奖
     */
    fun onGoDrawClick()

}
