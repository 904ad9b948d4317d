/*
 * Receives Firebase Cloud Messaging callbacks, keeps the latest registration token and turns
 * qualifying data messages into a system notification plus an in-process local broadcast. The
 * companion object holds process-wide settings (target activity, icon, colour, display switch,
 * next notification id) that handleDataMessage reads on each message. configure must run before a
 * message carrying both "data" and "notification" keys arrives while showNotification is true,
 * because the icon and colour are unwrapped with !!. Receivers registered with
 * LocalBroadcastManager for ACTION_NEW_TOKEN or ACTION_PUSH_DATA get the token or the raw "data"
 * string.
 */
package com.zennorel.panasia.push

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zennorel.panasia.IntentActivity
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.push.util.NotificationHelper
import com.blankj.utilcode.util.SPUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private var TAG = "MyFirebaseMsgService"

        private var activityClass: Class<Activity>? = null
        private var notificationIcon: Int? = null
        private var notificationColor: Int? = null
        private var showNotification = true //是否显示通知直接弹窗
        private var token: String? = null
        /**
         * Serves as both the PendingIntent request code and the notification id, then increments,
         * so successive notifications get 0, 1, 2 and do not replace each other.
         */
        private var notificationId = 0

        const val EXTRA_DATA_KEY = "EXTRA_DATA"
        const val EXTRA_APP_ID_KEY = "EXTRA_APP_ID"
        const val ACTION_NEW_TOKEN = "action_new_token"
        const val EXTRA_NEW_TOKEN = "extra_new_token"
        const val ACTION_PUSH_DATA = "action_push_data"
        const val EXTRA_PUSH_DATA = "extra_push_data"

        fun getTag(): String {
            return TAG
        }

        /**
         * 配置 icon和颜色
         */
        fun configure(
            activityClass: Class<Activity>,
            notificationIcon: Int,
            notificationColor: Int
        ) {
            setActivityClass(activityClass)
            setNotificationIcon(notificationIcon)
            setNotificationColor(notificationColor)
        }

        /**
         * Lets a caller reset or move the counter that handleDataMessage advances.
         */
        fun setNotificationId(notificationId: Int) {
            this.notificationId = notificationId
        }

        fun getNotificationId(): Int = notificationId

        fun setActivityClass(activityClass: Class<Activity>?) {
            this.activityClass = activityClass
        }

        fun getActivityClass(): Class<Activity>? = activityClass

        fun setNotificationIcon(notificationIcon: Int?) {
            this.notificationIcon = notificationIcon
        }

        fun getNotificationIcon(): Int? = notificationIcon

        fun setNotificationColor(notificationColor: Int?) {
            this.notificationColor = notificationColor
        }

        fun getNotificationColor(): Int? = notificationColor

        fun setShowNotification(showNotification: Boolean) {
            this.showNotification = showNotification
        }

        fun isShowNotification(): Boolean = showNotification

        fun setToken(token: String?) {
            this.token = token
        }

        fun getToken(): String? = token
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "newToken: $token")
        // The token is stored even when empty, but only a non-empty token is broadcast.
        setToken(token)
        if (!TextUtils.isEmpty(token)) {
            val eventIntent = Intent(ACTION_NEW_TOKEN)
            eventIntent.putExtra(EXTRA_NEW_TOKEN, token)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(eventIntent)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            handleDataMessage(remoteMessage.data)
        }
        remoteMessage.notification
    }

    //点击会跳转到 onCreate 或 onNewIntent，推送EXTRA只会写在最后一次
    private fun handleDataMessage(data: MutableMap<String, String>) {
        //已登录时按用户设置决定是否允许推送，否则读取本地设置
        var notification = if (PanasiaApplication.instance.currentMember != null) {
            // A member whose replyMsgNotice is anything other than 1 disables handling entirely,
            // including the broadcast.
            PanasiaApplication.instance.currentMember?.replyMsgNotice == 1
        } else {
            // When the key was never written the default of 1 counts as enabled.
            SPUtils.getInstance().getInt("key_local_message_notify", 1) == 1
        }

        Log.d(TAG, "notification =  " + notification)
        if (notification) {
            // Messages lacking either key are ignored completely: no notification and no
            // broadcast.
            if (data.containsKey("data") && data.containsKey("notification")) {
                Log.d(TAG, "notification data  " + data)

                //会推送由PendingIntent联系起来的activity，从而进行startActivity跳转
                if (showNotification) {
                    // The "notification" value must be a JSON object string with "title" and
                    // "body", otherwise JSONObject or getString throws JSONException.
                    var notificationParam = JSONObject(data.get("notification"))

                    // Falls back to IntentActivity when configure or setActivityClass has not
                    // supplied a class.
                    val activityClass = activityClass ?: IntentActivity::class.java
                    // Because the request code changes per notification, FLAG_UPDATE_CURRENT only
                    // refreshes extras on a PendingIntent with the same id, leaving earlier
                    // notifications' data intact.
                    val pendingIntent = PendingIntent.getActivity(
                        applicationContext,
                        notificationId,
                        Intent(this, activityClass).apply {
                            putExtra(EXTRA_DATA_KEY, data.get("data"))
                            // CLEAR_TOP reuses an existing instance of the activity in the task,
                            // which then receives the extra through onNewIntent.
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        },
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    NotificationHelper(applicationContext)
                        .setPendingIntent(pendingIntent)
                        .setSmallIcon(notificationIcon!!)
                        .setColor(notificationColor!!)
                        .setChannelId("1")
                        .setTitle(notificationParam.getString("title"))
                        .setContent(notificationParam.getString("body"))
                        .setNotificationId(notificationId++)
                        .show()
                }

                //发送本地广播，拿到数据后进行操作
                val eventIntent = Intent(ACTION_PUSH_DATA)
                // Sent even when showNotification is false, so in-app listeners still see the
                // payload without a visible notification.
                eventIntent.putExtra(EXTRA_PUSH_DATA, data.get("data"))
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(eventIntent)
            }
        }
    }
}
