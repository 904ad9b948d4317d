package com.zennorel.panasia.ui.login.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zennorel.panasia.ui.login.event.NetWorkStateEvent
import com.blankj.utilcode.util.NetworkUtils

/**
 * Registered by MainActivity for connectivity changes; posts the new state as a NetWorkStateEvent.
 */
class NetWorkStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NetWorkStateEvent.post(
            if (NetworkUtils.isConnected()) NetWorkStateEvent.STATE_CONNECTED else NetWorkStateEvent.STATE_DISCONNECTED
        )
    }
}
