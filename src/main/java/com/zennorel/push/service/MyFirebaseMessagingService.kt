/*
 * Handles Firebase Cloud Messaging callbacks. New tokens are stored in the companion and broadcast
 * locally. Data messages carrying both a "data" and a "notification" entry are parsed as JSON,
 * optionally shown as a system notification, and then broadcast locally with their raw "data"
 * string. The companion holds process-wide settings that configure must fill before a notification
 * is shown, because the icon and color are force-unwrapped.
 */
package com.zennorel.push.service

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.annotation.NonNull
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zennorel.push.NotifyActivity
import com.zennorel.push.util.NotificationHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Log.d(TAG, "newToken: $newToken")
        // The token is stored even when empty, but only a non-empty token is broadcast.
        token = newToken
        if(!TextUtils.isEmpty(newToken)){
            val intent = Intent(ACTION_NEW_TOKEN).apply {
                putExtra(EXTRA_NEW_TOKEN,newToken)
            }
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage?.from}")

        // Check if message contains a data payload.
        if (remoteMessage?.data?.isNotEmpty() == true) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            handleNotification(remoteMessage.data)
        }

        remoteMessage.notification
    }

    private fun handleNotification(data: MutableMap<String, String>) {
        // Messages lacking either key are ignored, with no notification and no broadcast.
        if (data.containsKey("data") && data.containsKey("notification")) {
            Log.d(TAG, "notification data  $data")
            if (isNotificationEnabled) {
                // The "notification" JSON needs "title" and "body" strings. The "data" JSON needs
                // an inner "data" object and an int "app_id", or org.json throws. For example,
                // {"data":{"id":1},"app_id":3} yields EXTRA_DATA {"id":1} and EXTRA_APP_ID 3.
                val notification = JSONObject(data["notification"])
                val notificationData = JSONObject(data["data"])
                // Falls back to NotifyActivity when no target activity was configured.
                val intent = Intent(this, targetActivity ?: NotifyActivity::class.java).apply {
                    putExtra(EXTRA_DATA_KEY, notificationData.getJSONObject("data").toString())
                    putExtra(EXTRA_APP_ID_KEY, notificationData.getInt("app_id"))
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }

                NotificationHelper(applicationContext)
                    .setIntent(intent)
                    .setSmallIcon(notificationIcon!!)
                    .setColor(notificationColor!!)
                    .setChannelId("1")
                    .setTitle(notification.getString("title"))
                    .setContent(notification.getString("body"))
                    .show()
            }
            // This broadcast carries the whole "data" string, not only the inner object put on the
            // notification intent.
            val intent = Intent(ACTION_PUSH_DATA).apply {
                putExtra(EXTRA_PUSH_DATA, data["data"])
            }
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)


        }
    }


    companion object {
        val TAG = "MyFirebaseMsgService"
        var targetActivity: Class<Activity>? = null
        @NonNull
        var notificationIcon:Int? = null
        @NonNull
        var notificationColor:Int? = null
        const val ACTION_NEW_TOKEN = "action_new_token"
        const val EXTRA_NEW_TOKEN = "extra_new_token"
        const val ACTION_PUSH_DATA = "action_push_data"
        const val EXTRA_PUSH_DATA = "extra_push_data"
        var token:String? = null
        /**
         * Switches off only the system notification; the push-data broadcast is still sent.
         */
        var isNotificationEnabled = true

        const val EXTRA_DATA_KEY = "EXTRA_DATA"
        const val EXTRA_APP_ID_KEY = "EXTRA_APP_ID"

        /**
         * Sets the tap target, small icon and color for every notification. Call it before
         * messages arrive, since handleNotification unwraps the icon and color with !!.
         */
        fun configure(clazz: Class<Activity>, notificationIcon: Int, notificationIconColor: Int) {
            MyFirebaseMessagingService.targetActivity = clazz
            MyFirebaseMessagingService.notificationIcon = notificationIcon
            MyFirebaseMessagingService.notificationColor = notificationIconColor
        }
    }
}
