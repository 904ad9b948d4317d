/*
 * Checks sign-in through the SDK's API against a local PayServer. sendReq opens AuthH5Activity,
 * whose WebView loads the server's auth page with the app id, and a code reported through the
 * JavaScript bridge comes back as a SendAuth.Resp from handleIntent, via an intent to the app's
 * entry activity. The tests also check that sendReq refuses on a device whose build tags contain
 * test-keys, and that handleIntent ignores an intent the SDK did not build. awaitMain, defined
 * below, is also used by the pay page tests.
 */
package com.talvorix.paysdk.openapi

import android.app.Application
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import com.talvorix.paysdk.auth.model.SendAuth
import com.talvorix.paysdk.h5.AuthH5Activity
import com.talvorix.paysdk.h5.base.BaseH5Activity
import com.talvorix.paysdk.modelbase.BaseReq
import com.talvorix.paysdk.modelbase.BaseResp
import com.talvorix.paysdk.server.PayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LMAuthTest {

    private val server = PayServer()
    private lateinit var caller: Activity

    @Before
    fun setUp() {
        server.start()
        caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Keeps the response passed to onResp; stays null when handleIntent never calls it.
     */
    private class Handler : ILMAPIEventHandler {
        var resp: BaseResp? = null
        override fun onReq(req: BaseReq?) {}
        override fun onResp(resp: BaseResp) {
            this.resp = resp
        }
    }

    @Test
    fun signInOpensTheAuthPageAndHandsTheCodeBackToTheEntryActivity() {
        val api = LMAPIFactory.createLMAPI(caller, "app-1")
        // true means the request was accepted; the intent it started is then taken from the
        // caller.
        assertTrue(api.sendReq(SendAuth.Req().apply { scope = "login" }))

        val authIntent = shadowOf(caller).nextStartedActivity
        assertEquals(AuthH5Activity::class.java.name, authIntent.component!!.className)
        val auth = Robolectric.buildActivity(AuthH5Activity::class.java, authIntent).setup().get()
        val webView = auth.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        awaitMain { shadowOf(webView).lastLoadedUrl != null }
        val page = shadowOf(webView).lastLoadedUrl
        assertTrue(page, page.startsWith(server.server.url("/h5/auth").toString()))
        // The app id given to createLMAPI travels in the page's query.
        assertTrue(page.contains("appid=app-1"))

        // What the auth page's script does (Robolectric runs none): report the code it was issued.
        java.net.URL(page).readText()
        val bridge = shadowOf(webView).getJavascriptInterface(BaseH5Activity.JS_BRIDGE_NAME) as BaseH5Activity.JsBridge
        bridge.authResult(0, "", server.issuedCodes.last())
        // Runs what the bridge posted to the main thread so the result activity is started.
        shadowOf(Looper.getMainLooper()).idle()

        val result = shadowOf(auth).nextStartedActivity
        assertEquals("com.zennorel.panasia.lmapi.LmEntryActivity", result.component!!.className)
        assertTrue(auth.isFinishing)
        val handler = Handler()
        // For an intent the SDK built, handleIntent returns true and fills the handler.
        assertTrue(LMAPIFactory.createLMAPI(caller, "app-1").handleIntent(result, handler))
        val resp = handler.resp as SendAuth.Resp
        assertEquals(0, resp.errCode)
        assertEquals(server.issuedCodes.last(), resp.code)
    }

    @Test
    fun aCompromisedDeviceCannotSignIn() {
        // Robolectric resets these build tags between tests, so only this test sees them.
        ShadowBuild.setTags("release,test-keys")
        assertFalse(LMAPIFactory.createLMAPI(caller, "app-1").sendReq(SendAuth.Req().apply { scope = "login" }))
        // A refused request starts no activity.
        assertNull(shadowOf(caller).nextStartedActivity)
    }

    @Test
    fun anIntentNotFromTheSdkIsNotHandled() {
        val handler = Handler()
        // An intent carrying only an unrelated extra is rejected and the handler is never called.
        assertFalse(LMAPIFactory.createLMAPI(caller, "app-1").handleIntent(Intent().putExtra("x", 1), handler))
        assertNull(handler.resp)
    }
}

/** Lets the SDK's request threads finish and runs what they post to the main thread. */
fun awaitMain(condition: () -> Boolean) {
    // 250 rounds with a 20 ms sleep each allow about five seconds of waiting before failing.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        // Checked after each idle, so a result posted by the request threads is seen as soon as it
        // runs.
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}
