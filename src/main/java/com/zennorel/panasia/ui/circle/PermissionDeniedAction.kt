/*
 * A permission-denied Action that responds to any denial by showing a long toast asking for
 * permissions.
 */
package com.zennorel.panasia.ui.circle

import com.zennorel.panasia.R
import com.blankj.utilcode.util.ToastUtils
import com.yanzhenjie.permission.Action

internal object PermissionDeniedAction : Action<MutableList<String>> {
    override fun onAction(data: MutableList<String>) {
        showPermissionDenied(data)
    }

    private fun showPermissionDenied(permissions: MutableList<String>) {
        // Shows the same fixed string resource whichever permissions were denied.
        ToastUtils.showLong(R.string.need_permission)
    }
}
