/*
 * Context helpers that run work only when the network is connected or disconnected, and that play
 * the default notification sound together with a vibration.
 */
package com.zennorel.core.ext

import android.content.Context
import android.media.RingtoneManager
import com.zennorel.core.R
import com.zennorel.core.util.VibrateUtil
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * 当网络已连接时回调
 */
fun Context.onNetworkConnected(showToast: Boolean = true, block: () -> Unit) {
    // If offline and showToast is true, block is skipped and the check_net_work string is shown in
    // a long toast.
    if (NetworkUtils.isConnected()) {
        block()
    } else if (showToast) {
        ToastUtils.showLong(R.string.check_net_work)
    }
}

/**
 * 当网络未连接时回调
 */
fun Context.onNetworkNotConnected(block: () -> Unit) {
    if (NetworkUtils.isConnected().not()) {
        block()
    }
}

/**
 * 播放默认铃声和震动提示
 */
fun Context.playRingtoneAndVibrate() {
    // Plays the default notification sound, not the ringtone, before VibrateUtil vibrates.
    RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play()
    VibrateUtil.vibrate(this)
}
