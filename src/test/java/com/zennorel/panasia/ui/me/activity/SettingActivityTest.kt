/*
 * Exercises the settings screen, freshly launched for a signed-in member before each test. Covered
 * are sign-out, clearing the cache, the reply notice switch, the language choice, links to other
 * screens and binding a pay account. Confirmations go through the latest alert dialog and a main
 * looper idle. The pay binding runs a local pay server and walks through its auth screen and the
 * activity it returns to, until the bind request reaches the fake server.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Intent
import android.content.DialogInterface
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.login.activity.LoginActivity
import com.zennorel.panasia.ui.me.MeApi
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.launch
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Robolectric
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.talvorix.paysdk.h5.AuthH5Activity
import com.talvorix.paysdk.h5.base.BaseH5Activity
import com.talvorix.paysdk.server.PayServer
import com.zennorel.panasia.ui.me.dialog.EnsureDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * Opened anew before each test with IS_SET_PASSWORD_TAG set to true.
     */
    private lateinit var setting: SettingActivity

    @Before
    fun open() {
        signInMember()
        setting = launch(SettingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java).putExtra(SettingActivity.IS_SET_PASSWORD_TAG, true))
    }

    /**
     * Accepts the latest alert dialog and idles the main looper, so work the click posted has run
     * before the test checks its effects.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Taps the row and checks that the next started intent targets the expected activity class by
     * name.
     */
    private fun opens(id: Int, screen: Class<*>) {
        setting.findViewById<android.view.View>(id).performClick()
        assertEquals(screen.name, nextScreen()!!.component!!.className)
    }

    @Test
    fun signsOutAfterConfirming() {
        setting.findViewById<android.view.View>(R.id.tv_login_out).performClick()
        confirm()
        awaitMe { setting.isFinishing }
        // Sign-out must call logout, clear the current member and start the login screen as this
        // one finishes.
        assertTrue(MeApi.server.lastCall("member", "logout") != null)
        assertNull(PanasiaApplication.instance.currentMember)
        assertEquals(LoginActivity::class.java.name, nextScreen()!!.component!!.className)
    }

    @Test
    fun clearsTheCache() {
        // A 4096-byte file in the cache directory must be deleted, and the cache row's right-hand
        // label must then read 0MB.
        val cached = File(setting.cacheDir, "page.bin").apply { writeBytes(ByteArray(4096)) }
        setting.findViewById<android.view.View>(R.id.tv_clean_cache).performClick()
        confirm()
        assertFalse(cached.exists())
        assertEquals("0MB", setting.findViewById<android.view.View>(R.id.tv_clean_cache).findViewById<android.widget.TextView>(R.id.tv_right).text.toString())
    }

    @Test
    fun switchesReplyNoticesOnTheServer() {
        val switch = setting.findViewById<CompoundButton>(R.id.sb_message)
        // The member starts with reply notices on. Turning the switch off sends set_notice 0 in
        // the query and stores 0 on the member.
        assertTrue(switch.isChecked)
        switch.performClick()
        awaitMe { MeApi.server.lastCall("member_center", "set_message_notice") != null }
        assertEquals("0", MeApi.server.lastCall("member_center", "set_message_notice")!!.query["set_notice"])
        awaitMe { PanasiaApplication.instance.currentMember!!.replyMsgNotice == 0 }
    }

    @Test
    fun aRefusedReplyNoticeSwitchKeepsTheStoredSetting() {
        // The server refuses with code 1, so the switch must spring back on and the member keep 1.
        // The reset in finally drops this answer.
        MeApi.server.answer("member_center", "set_message_notice", """{"code":1,"msg":"busy"}""")
        try {
            val switch = setting.findViewById<CompoundButton>(R.id.sb_message)
            switch.performClick()
            awaitMe { switch.isChecked }
            assertEquals(1, PanasiaApplication.instance.currentMember!!.replyMsgNotice)
        } finally {
            MeApi.server.reset()
        }
    }

    @Test
    fun switchesTheLanguageAndTheAppFollows() {
        setting.findViewById<android.view.View>(R.id.tv_language).performClick()
        // The English row of the language dialog changes the application's configuration locale,
        // not only this screen's.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.rlt_english).performClick()
        val app = RuntimeEnvironment.getApplication()
        assertEquals("en", app.resources.configuration.locales[0].language)
    }

    @Test
    fun opensAboutFontAndNoticeScreens() {
        opens(R.id.tv_about, AboutActivity::class.java)
        opens(R.id.tv_font_size, UpdateFontActivity::class.java)
        opens(R.id.tv_message_switch, MessageNoticeActivity::class.java)
    }

    @Test
    fun bindsThePayAccount() {
        // A local pay server backs the auth flow and is stopped in finally, whatever the outcome.
        val pay = PayServer().apply { start() }
        try {
            setting.findViewById<android.view.View>(R.id.tv_lema_bind).performClick()
            // Runs the pending fragment transaction so the EnsureDialog is attached and its view
            // exists before its ensure button is tapped.
            setting.supportFragmentManager.executePendingTransactions()
            setting.supportFragmentManager.fragments.filterIsInstance<EnsureDialog>().first()
                .requireView().findViewById<android.view.View>(R.id.tv_ensure).performClick()
            awaitMe { shadowOf(setting).peekNextStartedActivity() != null }
            val auth = Robolectric.buildActivity(AuthH5Activity::class.java, nextScreen()).setup().get()
            val page = auth.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            awaitMe { shadowOf(page).lastLoadedUrl != null }
            // Robolectric's WebView does not fetch pages, so the loaded address is read here
            // directly. The code used below is the pay server's last issued one.
            java.net.URL(shadowOf(page).lastLoadedUrl).readText()
            // what the auth page's script does: report the code it was issued
            (shadowOf(page).getJavascriptInterface(BaseH5Activity.JS_BRIDGE_NAME) as BaseH5Activity.JsBridge)
                .authResult(0, "", pay.issuedCodes.last())
            awaitMe { shadowOf(auth).peekNextStartedActivity() != null }
            // The auth screen hands its result to another activity. Building that activity from
            // its own intent lets it pass the code on to the bind request.
            val back = nextScreen()!!
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(back.component!!.className) as Class<android.app.Activity>, back).setup()

            awaitMe { MeApi.server.lastCall("member_center", "bind_third_auth") != null }
            // The issued code goes out as access_token to bind_third_auth, and the bound account
            // name must then show on the pay row.
            assertEquals(pay.issuedCodes.last(), MeApi.server.lastCall("member_center", "bind_third_auth")!!.form["access_token"])
            awaitMe { setting.findViewById<TextView>(R.id.tv_lema).text.contains("lina.pay") }
        } finally {
            pay.stop()
        }
    }
}
