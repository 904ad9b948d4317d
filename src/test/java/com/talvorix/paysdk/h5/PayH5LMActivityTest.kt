/*
 * Drives the pay page under Robolectric against a local PayServer. start records an intent on a
 * caller activity, and the test builds the pay activity from that intent and waits for its WebView
 * to get a url. Because no page script runs, the test then calls the JavaScript bridge object
 * directly. Results are read back by passing the next intent the pay activity starts through the
 * SDK's handleIntent, which yields a BaseResp.
 */
package com.talvorix.paysdk.h5

import android.app.Application
import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import com.talvorix.paysdk.h5.base.BaseH5Activity
import com.talvorix.paysdk.modelbase.BaseReq
import com.talvorix.paysdk.modelbase.BaseResp
import com.talvorix.paysdk.openapi.ILMAPIEventHandler
import com.talvorix.paysdk.openapi.LMAPIFactory
import com.talvorix.paysdk.openapi.awaitMain
import com.talvorix.paysdk.server.PayServer
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayH5LMActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server; setUp starts it and
     * tearDown stops it, and each test sees only its own recorded orders.
     */
    private val server = PayServer()
    private lateinit var caller: Activity

    @Before
    fun setUp() {
        server.start()
        caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    private fun openPayPage(payType: Int): PayH5LMActivity {
        // Under Robolectric the caller only records the started intent; nextStartedActivity hands
        // it over, so the pay activity is built with the same extras.
        PayH5LMActivity.start(caller, "order-7", "app-1", 2, payType, null, false, false)
        return Robolectric.buildActivity(PayH5LMActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    /**
     * Expects the activity's WebView to be the first child of the content frame; the cast fails
     * otherwise.
     */
    private fun webViewOf(activity: Activity) =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView

    private fun respOf(activity: Activity): BaseResp {
        // The result must be the next activity the pay page starts, and that activity must be the
        // app's entry activity.
        val result = shadowOf(activity).nextStartedActivity
        assertEquals("com.zennorel.panasia.lmapi.LmEntryActivity", result.component!!.className)
        var resp: BaseResp? = null
        LMAPIFactory.createLMAPI(caller, "app-1").handleIntent(result, object : ILMAPIEventHandler {
            override fun onReq(req: BaseReq?) {}
            override fun onResp(r: BaseResp) { resp = r }
        })
        return resp!!
    }

    @Test
    fun payOpensThePayPageAndTheCallerGetsUnpaid() {
        val pay = openPayPage(1)
        val webView = webViewOf(pay)
        // Loading runs off the main thread, so the main looper is pumped until a url is set.
        awaitMain { shadowOf(webView).lastLoadedUrl != null }
        // single fails unless the server recorded exactly one order.
        assertEquals("order-7", server.payOrders.single().getString("co_data"))
        assertEquals("order", server.payOrders.single().getString("app_type"))
        val page = shadowOf(webView).lastLoadedUrl
        assertTrue(page, page.startsWith(server.server.url("/h5/pay").toString()))

        // What the pay page's script does (Robolectric runs none): it reports the stand-in's answer.
        val bridge = shadowOf(webView).getJavascriptInterface(BaseH5Activity.JS_BRIDGE_NAME) as BaseH5Activity.JsBridge
        bridge.payResult(PayServer.UNPAID, "unpaid", "order-7")
        // Runs what the bridge call posted to the main thread before the result is read.
        shadowOf(Looper.getMainLooper()).idle()

        val resp = respOf(pay)
        assertEquals(PayServer.UNPAID, resp.errCode)
        assertEquals(2, resp.type)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun leavingThePayPageIsACancelledPayment() {
        val pay = openPayPage(2)
        awaitMain { shadowOf(webViewOf(pay)).lastLoadedUrl != null }
        // A back press alone must yield the cancel code, without any bridge call.
        pay.onBackPressed()
        assertEquals(BaseH5Activity.ERR_USER_CANCEL, respOf(pay).errCode)
    }

    @Test
    fun aServerAnswerWithoutPageClosesWithItsMessage() {
        // Every request now gets a body carrying only a code and a message.
        server.server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) =
                MockResponse().setBody("""{"code":500,"msg":"busy"}""")
        }
        val pay = openPayPage(2)
        // The activity closes by itself and shows the body's message as a toast.
        awaitMain { pay.isFinishing }
        assertEquals("busy", ShadowToast.getTextOfLatestToast())
    }
}
