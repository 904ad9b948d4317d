/*
 * Runs MyFirebaseMessagingService under Robolectric: builds a real service, passes it
 * RemoteMessages whose "data" and "notification" entries are JSON strings, and then checks the
 * NotificationManager shadow and a local broadcast receiver. Before each test, setUp sets the
 * service's static icon and color and registers the receiver. tearDown turns the static
 * notification switch back on, because one test turns it off. Each test covers one routing case:
 * shown and broadcast, broadcast only, ignored, or shown then cancelled.
 */
package com.zennorel.push.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.zennorel.push.NotifyActivity
import com.zennorel.push.util.PushUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyFirebaseMessagingServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read asks the shadow for its current list instead of keeping an early
     * snapshot.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Holds the EXTRA_PUSH_DATA string of each ACTION_PUSH_DATA broadcast, in the order received.
     */
    private val broadcasts = mutableListOf<String?>()

    @Before
    fun setUp() {
        MyFirebaseMessagingService.notificationIcon = android.R.drawable.ic_dialog_info
        MyFirebaseMessagingService.notificationColor = 0xFF2196F3.toInt()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                broadcasts.add(intent.getStringExtra(MyFirebaseMessagingService.EXTRA_PUSH_DATA))
            }
        }, IntentFilter(MyFirebaseMessagingService.ACTION_PUSH_DATA))
    }

    @After
    fun tearDown() {
        MyFirebaseMessagingService.isNotificationEnabled = true
    }

    private fun receive(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Each pair becomes one data entry of the message.
        val message = RemoteMessage.Builder("sender@fcm").apply { data.forEach { addData(it.first, it.second) } }.build()
        service.onMessageReceived(message)
        // Idles the main looper so that work posted there, such as local broadcast delivery, has
        // run before the test asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private val payload = """{"app_id":3,"data":{"news_id":42}}"""

    @Test
    fun aPushIsShownAsANotificationThatOpensNotifyActivity() {
        receive("data" to payload, "notification" to """{"title":"New reply","body":"Someone answered"}""")

        val notification = notifications.single()
        assertEquals("New reply", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Someone answered", notification.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NotifyActivity::class.java.name, tap.component!!.className)
        // The tap intent gets only the inner "data" object of payload, with app_id 3 as its own
        // int extra, while the broadcast below gets the whole payload.
        assertEquals("""{"news_id":42}""", tap.getStringExtra(MyFirebaseMessagingService.EXTRA_DATA_KEY))
        assertEquals(3, tap.getIntExtra(MyFirebaseMessagingService.EXTRA_APP_ID_KEY, 0))
        assertEquals(listOf(payload), broadcasts)
    }

    @Test
    fun withNotificationsOffThePushIsOnlyBroadcast() {
        MyFirebaseMessagingService.isNotificationEnabled = false
        receive("data" to payload, "notification" to """{"title":"t","body":"b"}""")
        assertTrue(notifications.isEmpty())
        assertEquals(listOf(payload), broadcasts)
    }

    @Test
    fun aPushWithoutNotificationPartIsIgnored() {
        // Without a "notification" entry, nothing is shown and nothing is broadcast.
        receive("data" to payload)
        assertTrue(notifications.isEmpty())
        assertTrue(broadcasts.isEmpty())
    }

    @Test
    fun cancellingAllNotificationsRemovesTheShownPush() {
        // PushUtil gets the same NotificationManager that the shadow reads, so cancelling through
        // it empties the list checked below.
        PushUtil.initialize(context.getSystemService(NotificationManager::class.java))
        receive("data" to payload, "notification" to """{"title":"t","body":"b"}""")
        assertEquals(1, notifications.size)
        PushUtil.cancelAllNotifications()
        assertTrue(notifications.isEmpty())
    }
}
