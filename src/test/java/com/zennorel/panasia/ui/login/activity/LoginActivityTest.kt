/*
 * Exercises LoginActivity under Robolectric against the shared API server, with the device
 * prepared and no member signed in before each test. The first step verifies the typed account
 * through member/verify_account and swaps LoginAccountFragment into the container. On that
 * fragment a password, or a code sent by member/send_login_code, leads to member/login. Another
 * test takes the pay SDK's web authorization, served by a local PayServer, through LmEntryActivity
 * to member/auth_login. Each path must finish the screen and leave member 1001 signed in.
 */
package com.zennorel.panasia.ui.login.activity

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.talvorix.paysdk.h5.AuthH5Activity
import com.talvorix.paysdk.h5.base.BaseH5Activity
import com.talvorix.paysdk.server.PayServer
import com.zennorel.panasia.lmapi.LmEntryActivity
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.login.fragment.LoginAccountFragment
import com.zennorel.panasia.ui.main.activity.StartSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sign in: account and password, phone and code; an empty field sends nothing; requireLogin opens it. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * One server instance is shared by all tests, which is why setUp resets it.
     */
    private val api = ApiServer.shared()

    @Before
    fun setUp() {
        api.reset()
        StartSupport.device()
        PanasiaApplication.instance.currentMember = null
    }

    /** Enters the account on the first step and waits for the second (LoginAccountFragment). */
    private fun enterAccount(login: LoginActivity, account: String): android.view.View {
        login.findViewById<EditText>(R.id.et_content).setText(account)
        login.findViewById<TextView>(R.id.btn_next).performClick()
        StartSupport.await { login.supportFragmentManager.findFragmentById(R.id.container) is LoginAccountFragment }
        // The account is sent as the mobile parameter even when it is a user name.
        assertEquals(account, api.lastCall("member", "verify_account").query["mobile"])
        return login.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
    }

    @Test
    fun signsInWithAccountAndPassword() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val form = enterAccount(login, "mia")
        form.findViewById<EditText>(R.id.et_content).setText("secret1")
        form.findViewById<TextView>(R.id.btn_login).performClick()
        StartSupport.await { login.isFinishing }
        val sent = api.lastCall("member", "login")!!.form
        assertEquals("mia", sent["username"])
        assertEquals("secret1", sent["password"])
        assertEquals("1001", PanasiaApplication.instance.currentMember!!.id)
        // the member is kept: the next request carries its token, and a new start finds it again
        ApiManager.panasiaService.tokenLogin("").blockingFirst()
        // After sign-in the stored token, token-1001, goes out as _token on later requests.
        assertEquals("token-1001", api.lastCall("member_center", "token_user_info")!!.query["_token"])
        PanasiaApplication.instance.currentMember = null
        // initModules restores the saved member once the field has been cleared.
        PanasiaApplication.instance.initModules()
        assertEquals("1001", PanasiaApplication.instance.currentMember!!.id)
    }

    @Test
    fun signsInWithPhoneAndVerificationCode() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val form = enterAccount(login, "12345678")
        // tv_tip2 asks for a login code, which is sent with the default area code 855.
        form.findViewById<TextView>(R.id.tv_tip2).performClick()
        StartSupport.await { api.lastCall("member", "send_login_code") != null }
        assertEquals("855", api.lastCall("member", "send_login_code")!!.form["mobile_code"])
        form.findViewById<EditText>(R.id.et_content).setText("246810")
        form.findViewById<TextView>(R.id.btn_login).performClick()
        StartSupport.await { login.isFinishing }
        val sent = api.lastCall("member", "login")!!.form
        // A code login sends login_type 2, with the code as verify_code and the number as mobile.
        assertEquals("2", sent["login_type"])
        assertEquals("246810", sent["verify_code"])
        assertEquals("12345678", sent["mobile"])
        assertEquals("1001", PanasiaApplication.instance.currentMember!!.id)
    }

    @Test
    fun signsInThroughTheLemaPaySdk() {
        val pay = PayServer().apply { start() }
        try {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.findViewById<View>(R.id.iv_lema).performClick()
            // The tap on iv_lema starts the SDK's authorization screen, which is built from the
            // intent the login screen started.
            val auth = Robolectric.buildActivity(AuthH5Activity::class.java, shadowOf(login).nextStartedActivity).setup().get()
            // The authorization page is a WebView, the first child of the content view.
            val webView = auth.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            StartSupport.await { shadowOf(webView).lastLoadedUrl != null }
            // what the SDK's auth page does when the user allows (Robolectric runs no page script)
            java.net.URL(shadowOf(webView).lastLoadedUrl).readText()
            // Fetching the loaded page makes the pay server issue a code, and the last issued code
            // is the one the bridge hands back.
            val code = pay.issuedCodes.last()
            (shadowOf(webView).getJavascriptInterface(BaseH5Activity.JS_BRIDGE_NAME) as BaseH5Activity.JsBridge).authResult(0, "", code)
            StartSupport.await { auth.isFinishing }
            // The entry screen is built from the intent the authorization screen started on
            // finishing, and it completes the sign-in.
            Robolectric.buildActivity(LmEntryActivity::class.java, shadowOf(auth).nextStartedActivity).setup()
            StartSupport.await { login.isFinishing }
            val sent = api.lastCall("member", "auth_login")!!.form
            // The issued code goes to auth_login as access_token, with auth_type 3.
            assertEquals(listOf("3", code), listOf(sent["auth_type"], sent["access_token"]))
            assertEquals("1001", PanasiaApplication.instance.currentMember!!.id)
        } finally {
            // Stopping the pay server in finally frees it even when an assertion fails.
            pay.stop()
        }
    }

    @Test
    fun emptyAccountShowsItsHintAndSendsNothing() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The button is enabled by hand so the click reaches the check with the field empty.
        login.findViewById<TextView>(R.id.btn_next).isEnabled = true
        login.findViewById<TextView>(R.id.btn_next).performClick()
        assertEquals(login.getString(R.string.me_login_tip), ShadowToast.getTextOfLatestToast())
        assertNull(api.lastCall("member", "verify_account"))
    }

    @Test
    fun shortPasswordIsRefusedBeforeAnyRequest() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val form = enterAccount(login, "mia")
        form.findViewById<EditText>(R.id.et_content).setText("abc")
        form.findViewById<TextView>(R.id.btn_login).performClick()
        // Running the main looper lets any posted work happen before the test asserts that nothing
        // was sent.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(api.lastCall("member", "login"))
        // A three-letter password is refused on the device: no login call is made, the screen
        // stays open and no member is set.
        assertEquals(false, login.isFinishing)
        assertNull(PanasiaApplication.instance.currentMember)
    }

    @Test
    fun requireLoginWithNobodySignedInOpensLogin() {
        var ran = false
        // With no member, requireLogin starts LoginActivity from the application and does not run
        // the action.
        PanasiaApplication.instance.requireLogin { ran = true }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        assertEquals(false, ran)
    }

    @Test
    fun aNumberGivenWithItsAreaCodeIsShownWithoutIt() {
        // The answer splits 85512345678 into area code 855 and local number 12345678. The field
        // keeps only the local part, and the code is shown with a plus.
        api.answer("member", "verify_account", """{"code":0,"msg":"ok","data":{"is_mobile":1,"is_reg":0,"mobile":"85512345678","mobile_code":"855"}}""")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_content).setText("85512345678")
        login.findViewById<TextView>(R.id.btn_next).performClick()
        StartSupport.await { login.findViewById<View>(R.id.tv_mobile_code).visibility == View.VISIBLE }
        assertEquals("+855", login.findViewById<TextView>(R.id.tv_mobile_code).text.toString())
        assertEquals("12345678", login.findViewById<EditText>(R.id.et_content).text.toString())
    }
}
