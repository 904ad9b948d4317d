/*
 * Fills the registration form and checks the fake server's register call. One test covers success,
 * where the screen closes with a toast. One covers a blank field, which sends nothing. One checks
 * that the stored channel is sent along.
 */
package com.zennorel.panasia.ui.me.activity

import android.widget.EditText
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.MeApi
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import com.blankj.utilcode.util.SPUtils
import com.zennorel.panasia.utils.ChannelUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {

    /**
     * Fills the three fields and taps register. The server is reset first, so lastCall sees only
     * this registration.
     */
    private fun register(account: String, password: String, mail: String): RegisterActivity {
        MeApi.server.reset()
        val screen = launch(RegisterActivity::class.java)
        screen.findViewById<EditText>(R.id.et_account).setText(account)
        screen.findViewById<EditText>(R.id.et_password).setText(password)
        screen.findViewById<EditText>(R.id.et_mail).setText(mail)
        screen.findViewById<android.view.View>(R.id.rb_register).performClick()
        return screen
    }

    @Test
    fun registersTheAccountAndCloses() {
        // The account is typed with spaces around it, and the form must carry it trimmed.
        val screen = register(" sokha ", "secret1", "sokha@example.com")
        awaitMe { screen.isFinishing }
        val call = MeApi.server.lastCall("member", "register")!!
        assertEquals("sokha", call.form["account"])
        assertEquals("secret1", call.form["password"])
        assertEquals("sokha@example.com", call.form["email"])
        assertEquals(screen.getString(R.string.register_success_hint), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refusesAnEmptyField() {
        // A mail field of spaces alone counts as empty, so no request goes out, the prompt toast
        // shows and the screen stays open.
        val screen = register("sokha", "secret1", "  ")
        assertNull(MeApi.server.lastCall("member", "register"))
        assertEquals("请填写完整资料！", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun sendsTheChannelTheAppCameFrom() {
        // The channel saved under ChannelUtil.spChannelKey must travel with the registration. The
        // finally block removes it so other tests register without a channel.
        SPUtils.getInstance().put(ChannelUtil.spChannelKey, "12")
        try {
            val screen = register("sokha", "secret1", "sokha@example.com")
            awaitMe { MeApi.server.lastCall("member", "register") != null }
            assertEquals("12", MeApi.server.lastCall("member", "register")!!.form["channel"])
            awaitMe { screen.isFinishing }
        } finally {
            SPUtils.getInstance().remove(ChannelUtil.spChannelKey)
        }
    }
}
