/*
 * Receiver that branches on the type extra of an incoming intent to the normal, chat or friend
 * case. The companion holds the extra keys and type values that senders must use.
 */
package com.eldatro.imsdk.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LMNotifyBroadcast : BroadcastReceiver() {
    companion object {
        const val NOTIFY_TYPE_NORMAL = "normal"
        const val NOTIFY_TYPE_CHAT = "chat"
        const val NOTIFY_TYPE_FRIEND = "friend"

        const val NOTIFY_TYPE = "type"
        const val EXTRA_CHAT_ID = "chat_id"
        const val EXTRA_JSON = "extra_json"

        const val EXTRA_MODEL = "model"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_BODY = "extra_body"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or a type that matches none of the three values, is ignored.
        intent?.let {
            when (it.getStringExtra(NOTIFY_TYPE)) {
                NOTIFY_TYPE_NORMAL -> {
                }

                NOTIFY_TYPE_CHAT -> {
                    val chat_id = it.getStringExtra(EXTRA_CHAT_ID)
                }

                NOTIFY_TYPE_FRIEND -> {
                }
            }
        }
    }
}
