/*
 * AndPermission Action that passes the possibly null list of denied permissions on to onDenied.
 */
package com.zennorel.panasia.ui.city.fragment

import com.yanzhenjie.permission.Action

private object PermissionDeniedAction : Action<List<String>?> {
    override fun onAction(data: List<String>?) = onDenied(data)


    private fun onDenied(permissions: List<String>?) {

    }
}
