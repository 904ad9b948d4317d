/*
 * Tests the hold-to-record button inside LmChatFragment with a simulated microphone whose
 * ShadowAudioRecord reads return a tone after a real 20 ms pause. hold presses the button,
 * advances real time and the main looper's time together in 50 ms steps, then releases. This way
 * the recorder thread and the UI agree on how long the press lasted. A long hold yields a voice
 * item showing its length and a message on the server; a short one sends nothing and closes the
 * recording dialog.
 */
package com.zennorel.chat.widget.record.manager

import android.Manifest
import com.zennorel.chat.ChatTestApplication
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.eldatro.imsdk.client.ImTestSupport.await
import com.eldatro.imsdk.client.ImTestSupport.server
import com.zennorel.chat.R
import com.zennorel.chat.contract.LmChatContract
import com.zennorel.chat.fragment.ChatScreens
import com.zennorel.chat.fragment.ChatScreens.idle
import com.zennorel.chat.fragment.ChatScreens.row
import com.zennorel.chat.fragment.LmChatFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApplication::class)
class AudioRecordButtonTest {

    /** The microphone: a tone, handed out as a device does, one 20 ms slice at a time. */
    @Before
    fun microphone() {
        // Recording needs RECORD_AUDIO granted on the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(20)
                // Fills the whole request with a sine of amplitude 8000, one cycle about every 25
                // samples (2π × 4), and reports all of it as read.
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (8000 * sin(i / 4.0)).toInt().toShort()
                return sizeInShorts
            }
        })
    }

    /**
     * The source is held statically by ShadowAudioRecord, so it is cleared after each test.
     */
    @After
    fun noMicrophone() = ShadowAudioRecord.clearSource()

    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        // The event sits at 10, 10 in the view's own coordinates, inside the button.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    private fun openChat(chatId: String): LmChatFragment<LmChatContract.View> {
        server.addChat(chatId, "alice", "bob")
        val chat = ChatScreens.open(LmChatFragment<LmChatContract.View>().apply {
            arguments = Bundle().apply { putString(LmChatFragment.ARG_CHAT_ID, chatId) }
        })
        await { chat.chatBean != null }
        // Switching the input mode reveals the record button the tests press.
        chat.mIvInputMode.performClick()
        assertEquals(View.VISIBLE, chat.mBtnRecord.visibility)
        return chat
    }

    /** Holds the button for about [millis], the main thread's clock kept in step with the recorder's. */
    private fun hold(button: View, millis: Int) {
        touch(button, MotionEvent.ACTION_DOWN)
        // Each round sleeps 50 ms of wall time for the recording thread and advances the paused
        // main looper by the same 50 ms. A 2300 ms hold gives 46 rounds, and a 500 ms hold gives
        // 10.
        repeat(millis / 50) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        touch(button, MotionEvent.ACTION_UP)
        idle()
    }

    @Test
    fun holdingTheButtonRecordsAndSendsAVoiceMessageShownWithItsLength() {
        val chat = openChat("voice-1")
        // The recording starts a second after the press; its length follows the wall clock (a loaded machine: longer).
        hold(chat.mBtnRecord, 2300)

        val voice = chat.mAdapter.items.first()
        assertTrue(voice.isType(3))
        val length = row(chat.mMsgRecyclerView, 0).findViewById<TextView>(R.id.tv_voice_length).text.toString()
        // The length must be a whole number of seconds, at least 1, followed by a double quote;
        // the exact value depends on wall time.
        assertTrue(length, length.matches(Regex("[1-9][0-9]*\"")))
        await { server.messages["voice-1"]!!.any { it.get("msg_type").asInt == 3 } }
    }

    @Test
    fun aPressReleasedBeforeTheRecordingStartsSendsNothing() {
        val chat = openChat("voice-2")
        // Half a second ends the press before the one-second start noted in the first test, so no
        // recording exists to send.
        hold(chat.mBtnRecord, 500)
        idle()
        assertTrue(chat.mAdapter.items.isEmpty())
        assertTrue(server.messages["voice-2"]!!.isEmpty())
    }

    @Test
    fun aPressReleasedBeforeTheRecordingStartsClosesTheRecordingDialog() {
        val chat = openChat("voice-3")
        hold(chat.mBtnRecord, 500)
        // Even though no recording started, the dialog opened on press must be closed on release.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
