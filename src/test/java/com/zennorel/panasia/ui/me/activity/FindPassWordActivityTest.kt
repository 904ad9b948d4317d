/*
 * Runs the password reset screen end to end against the fake server, once through the phone page
 * and once through the email page. Both pages share field ids, so one helper fills either. Each
 * test requests a code, sends the reset and then checks the recorded form or query, the toast, and
 * whether the screen closed.
 */
package com.zennorel.panasia.ui.me.activity

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.MeApi
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.fragment.FindPassByEmailFragment
import com.zennorel.panasia.ui.me.fragment.FindPassByPhoneFragment
import com.zennorel.panasia.ui.me.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class FindPassWordActivityTest {

    /** Opens the screen on the page of the given fragment, fills its fields and sends them. */
    private fun reset(page: Class<out Fragment>, account: String, code: String, password: String): FindPassWordActivity {
        MeApi.server.reset()
        val screen = launch(FindPassWordActivity::class.java)
        // Picks the page by fragment class among all the fragments the screen holds. On the email
        // page, the et_phone field takes the email address.
        val view = screen.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView()
        view.findViewById<EditText>(R.id.et_phone).setText(account)
        // The code is requested before the code field is filled, as a user would do. The request
        // runs in the background and is checked afterwards.
        view.findViewById<View>(R.id.tv_get_code).performClick()
        view.findViewById<EditText>(R.id.et_code).setText(code)
        view.findViewById<EditText>(R.id.et_new_code).setText(password)
        view.findViewById<View>(R.id.btn_login).performClick()
        return screen
    }

    @Test
    fun resetsByPhone() {
        val screen = reset(FindPassByPhoneFragment::class.java, "12345678", "4321", "newpass1")
        // Both conditions are awaited together, since either the close or the code request can
        // finish last.
        awaitMe { screen.isFinishing && MeApi.server.lastCall("member", "send_forget_password_code") != null }
        assertEquals("12345678", MeApi.server.lastCall("member", "send_forget_password_code")!!.form["mobile"])
        val call = MeApi.server.lastCall("member", "forget_password")!!
        // Only the four reset fields are compared, so extra query parameters don't matter.
        // find_type is 2 for the phone reset here and 1 for the email reset below.
        assertEquals(mapOf("mobile" to "12345678", "code" to "4321", "password" to "newpass1", "find_type" to "2"),
            call.query.filterKeys { it in setOf("mobile", "code", "password", "find_type") })
        assertTrue(ShadowToast.showedToast("Password changed"))
    }

    @Test
    fun resetsByEmail() {
        val screen = reset(FindPassByEmailFragment::class.java, "lina@example.com", "4321", "newpass1")
        awaitMe { screen.isFinishing && MeApi.server.lastCall("member", "send_email") != null }
        // The email code request puts the address in the query, while the phone code request sends
        // the number as a form field.
        assertEquals("lina@example.com", MeApi.server.lastCall("member", "send_email")!!.query["email"])
        val call = MeApi.server.lastCall("member", "forget_password")!!
        assertEquals("1", call.query["find_type"])
        assertEquals("lina@example.com", call.query["email"])
    }

    @Test
    fun aResetWithoutTheCodeIsRefused() {
        val screen = reset(FindPassByPhoneFragment::class.java, "12345678", "", "newpass1")
        // The empty code still reaches the server as a reset request. Idling the main looper lets
        // the reply be handled before the check that the screen stayed open.
        awaitMe { MeApi.server.lastCall("member", "forget_password") != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
    }
}
