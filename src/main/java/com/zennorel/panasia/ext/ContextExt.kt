/*
 * Runs a callback only when the device reports a network connection; the first helper otherwise
 * shows a long toast unless showToast is false, the second runs silently when offline.
 */
package com.zennorel.panasia.ext

import android.content.Context
import com.zennorel.panasia.R
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * 检查网络是否可用
 */
fun Context.networkConnected(showToast: Boolean = true, block: () -> Unit) {
    if (NetworkUtils.isConnected()) {
        block.invoke()
    } else {
        if (showToast) {
            ToastUtils.showLong(R.string.check_net_work)
        }
    }
}

/**
 * 检查网络是否不可用
 */
fun Context.networkNotConnected(block: () -> Unit) {
    if (NetworkUtils.isConnected().not()) {
        block.invoke()
    }
}
