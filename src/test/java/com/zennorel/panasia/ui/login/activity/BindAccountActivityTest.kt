/*
 * Checks BindAccountActivity, which ties a third-party token from the intent to an existing
 * account, under Robolectric against the shared API server. The account path steps from the
 * account fragment to LoginAccountFragment in the same container. The phone path switches the
 * screen to mobile entry. Both expect member/bind_member_info to carry the token as _token and the
 * screen to finish. Starting with no member signed in lets the account test see the member that
 * the bind sets.
 */
package com.zennorel.panasia.ui.login.activity

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.login.fragment.LoginAccountFragment
import com.zennorel.panasia.ui.main.activity.StartSupport
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Account: a third-party sign-in's token is bound to an existing account (account and password). */
@RunWith(RobolectricTestRunner::class)
class BindAccountActivityTest {
    @Test
    fun bindsTheTokenToAnAccount() {
        // The shared server keeps calls between tests, so it is reset first.
        val api = ApiServer.shared().apply { reset() }
        StartSupport.device()
        PanasiaApplication.instance.currentMember = null
        // as LoginActivity.goBindFinish opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), BindAccountActivity::class.java)
            .putExtra(BindAccountActivity.BIND_TOKEN_TAG, "third-9")
        // The token reaches the screen only through BIND_TOKEN_TAG, and it comes back as _token in
        // the bind request.
        val screen = Robolectric.buildActivity(BindAccountActivity::class.java, intent).setup().get()
        screen.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().run {
            findViewById<EditText>(R.id.et_content).setText("mia")
            findViewById<TextView>(R.id.btn_next).performClick()
        }
        StartSupport.await { screen.supportFragmentManager.findFragmentById(R.id.container) is LoginAccountFragment }
        screen.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().run {
            // On this screen the second step's button reads bind_commit instead of the sign-in
            // text.
            assertEquals(screen.getString(R.string.bind_commit), findViewById<TextView>(R.id.btn_login).text.toString())
            findViewById<EditText>(R.id.et_content).setText("secret1")
            findViewById<TextView>(R.id.btn_login).performClick()
        }
        StartSupport.await { screen.isFinishing }
        // The form has exactly these four entries, with login_type 1 for the account path.
        assertEquals(mapOf("account" to "mia", "password" to "secret1", "login_type" to "1", "_token" to "third-9"),
            api.lastCall("member", "bind_member_info")!!.form)
        // A successful bind leaves member 1001 signed in.
        assertEquals("1001", PanasiaApplication.instance.currentMember!!.id)
    }

    @Test
    fun bindsAPhoneWithItsPasswordUnderTheStoredAreaCode() {
        val api = ApiServer.shared().apply { reset() }
        StartSupport.device()
        PanasiaApplication.instance.currentMember = null
        // The stored area code is read when the phone is bound. It is removed in the finally block
        // so later tests do not inherit it.
        SPUtils.getInstance().put("area_code", "+86")
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), BindAccountActivity::class.java)
                .putExtra(BindAccountActivity.BIND_TOKEN_TAG, "third-9")
            val screen = Robolectric.buildActivity(BindAccountActivity::class.java, intent).setup().get()
            screen.findViewById<TextView>(R.id.tv_mobile_login).performClick()
            screen.findViewById<EditText>(R.id.et_phone).setText("12345678")
            // On the phone path the et_code field carries the password.
            screen.findViewById<EditText>(R.id.et_code).setText("secret1")
            screen.findViewById<TextView>(R.id.btn_login).performClick()
            // Both conditions are awaited, since the screen may finish only after the bind call.
            StartSupport.await { api.lastCall("member", "bind_member_info") != null && screen.isFinishing }
            // The stored "+86" is sent without its plus as mobile_code 86, and login_type is 3.
            assertEquals(mapOf("password" to "secret1", "mobile" to "12345678", "mobile_code" to "86", "login_type" to "3", "_token" to "third-9"),
                api.lastCall("member", "bind_member_info")!!.form)
        } finally {
            SPUtils.getInstance().remove("area_code")
        }
    }
}
