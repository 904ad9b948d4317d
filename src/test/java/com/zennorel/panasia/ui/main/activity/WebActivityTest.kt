/*
 * Covers WebActivity and PropagateActivity, reading the shadow WebView's last loaded URL and last
 * evaluated script. The first test loads a temporary local HTML file through its file URI with a
 * title, then checks that back closes the screen. The activity page tests store a member with or
 * without a bound phone and open PropagateActivity. They then call its JavaScript interface as the
 * page's H5 would, registering a callback named draw along with dialog texts.
 * activityPageWithACallback returns the controller, so tests can pause and resume the page.
 */
package com.zennorel.panasia.ui.main.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.JsInteration
import com.zennorel.panasia.ui.login.activity.BindMobileActivity
import com.zennorel.panasia.ui.me.bean.MemberInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Web: WebActivity opens the page it is given, under its title; back with no page behind closes it. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun opensTheGivenPage() {
        // A temp file gives a real file URI. Only the loaded URL is compared, never the page
        // content.
        val page = File.createTempFile("terms", ".html").apply { writeText("<h1>Terms</h1>") }
        val url = page.toURI().toString()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra(WebActivity.detailUrlKey, url).putExtra(WebActivity.titleKey, "Terms")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals("Terms", web.title.toString())
        // With no page behind in the WebView history, back finishes the activity.
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun anActivityPageOffersAMemberWithoutAPhoneToBindOne() {
        val app = RuntimeEnvironment.getApplication()
        val (page, _) = activityPageWithACallback(bindMobile = 0)
        // Without a bound phone, registering the callback starts BindMobileActivity at once.
        assertEquals(BindMobileActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // back from the bind screen without binding: the page asks again
        page.pause().resume()
        // The dialog's button texts come from cancelText and okText in the registered payload.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply { assertEquals("Bind", text.toString()) }.performClick()
        // The main looper is idled so the click's work runs before the next started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BindMobileActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun anActivityPageCallsItsCallbackOnceForAMemberWithAPhone() {
        val (page, web) = activityPageWithACallback(bindMobile = 1)
        // With a phone bound, the registered callback name is evaluated as javascript:draw().
        assertEquals("javascript:draw()", shadowOf(web).lastEvaluatedJavascript)
        // the page runs a script of its own; coming back to it later calls no callback again
        web.evaluateJavascript("javascript:scrollTo(0,0)", null)
        page.pause().resume()
        // The last script is still the page's own, which shows that resuming ran no callback
        // again.
        assertEquals("javascript:scrollTo(0,0)", shadowOf(web).lastEvaluatedJavascript)
    }

    /** An activity page opened by a member ([bindMobile] 1: with a phone), whose H5 has registered its "draw" callback. */
    private fun activityPageWithACallback(bindMobile: Int): Pair<ActivityController<PropagateActivity>, WebView> {
        // The member is saved before the page is built, so the page reads is_bind_mobile from it.
        PanasiaApplication.instance.saveMemberInfo(Gson().fromJson(
            """{"id":"1001","nickname":"Lina","token":"token-1001","is_bind_mobile":$bindMobile}""", MemberInfo::class.java))
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(PropagateActivity::class.java, Intent(app, PropagateActivity::class.java)).setup()
        val web = page.get().findViewById<WebView>(R.id.webview)
        (shadowOf(web).getJavascriptInterface(JsInteration.control) as JsInteration)
            .h5CallRegister("""{"callback":"draw","message":"Bind a phone to draw","cancelText":"Later","okText":"Bind"}""")
        // Registration may post work to the main looper, and idling runs that work before the pair
        // is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return page to web
    }
}
