/*
 * Tests IntentActivity, the screen a push notification opens. It reads the JSON in its EXTRA_DATA
 * extra, starts a screen chosen by the type field, and finishes. The first test follows the whole
 * path from MyFirebaseMessagingService through the posted notification's PendingIntent. The other
 * tests build IntentActivity directly through open.
 */
package com.zennorel.panasia

import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.zennorel.panasia.push.MyFirebaseMessagingService
import android.os.Looper
import com.zennorel.panasia.global.PushMessageBean
import com.zennorel.panasia.ui.login.activity.LoginActivity
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Open a pushed action: a push's notification opens IntentActivity with the push's data, which opens its screen. */
@RunWith(RobolectricTestRunner::class)
class IntentActivityTest {
    /**
     * data may be null, in which case the extra holds a null string and the activity sees no data.
     */
    private fun open(data: String?): IntentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), IntentActivity::class.java).putExtra("EXTRA_DATA", data)
        return Robolectric.buildActivity(IntentActivity::class.java, intent).setup().get()
    }

    @Test
    fun aPushedArticleOpensTheNewsWithItsId() {
        // The foreign_id of this payload is what the started news screen must receive as news_id.
        val data = """{"type":8,"news_type":1,"foreign_id":"501","member_id":"0","from_news_id":"0"}"""
        val push = RemoteMessage.Builder("sender@fcm").addData("data", data).addData("notification", """{"title":"Rain","body":"Heavy rain tonight"}""").build()
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push)
        val app = RuntimeEnvironment.getApplication()
        // single() requires exactly one posted notification. savedIntent is the Intent wrapped in
        // its content PendingIntent, the one a tap would start.
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        assertEquals(IntentActivity::class.java.name, tap.component!!.className)
        val screen = Robolectric.buildActivity(IntentActivity::class.java, tap).setup().get()
        // The activity is already finishing right after setup, but the next screen only shows up
        // once the looper runs 300 ms ahead, so that start is posted with a delay.
        assertTrue(screen.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(NewsDetailActivityV2::class.java.name, next.component!!.className)
        assertEquals("501", next.getStringExtra("news_id"))
        assertTrue(next.getBooleanExtra("is_push_tag", false))
    }

    @Test
    fun aPushedCirclePostWithNoHomeScreenOpensHomeWithTheAction() {
        // No home screen exists here, so MainActivity is started with the parsed PushMessageBean
        // in push_extra instead of the post's own screen.
        val screen = open("""{"type":4,"foreign_id":"77","member_id":"9"}""")
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val bean = next.getParcelableExtra<PushMessageBean>("push_extra")!!
        // The JSON type arrives as an Int, while foreignId and memberId stay strings.
        assertEquals(listOf(4, "77", "9"), listOf(bean.type, bean.foreignId, bean.memberId))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun noDataOpensSignIn() {
        val screen = open(null)
        // With a null extra the activity starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
