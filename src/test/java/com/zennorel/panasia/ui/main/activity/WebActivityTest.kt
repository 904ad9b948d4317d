package com.zennorel.panasia.ui.main.activity

import android.content.Intent
import android.webkit.WebView
import com.zennorel.panasia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Web: WebActivity opens the page it is given, under its title; back with no page behind closes it. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun opensTheGivenPage() {
        // A local file URL is used, so the page needs no network.
        val page = File.createTempFile("terms", ".html").apply { writeText("<h1>Terms</h1>") }
        val url = page.toURI().toString()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra(WebActivity.detailUrlKey, url).putExtra(WebActivity.titleKey, "Terms")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The shadow records the URL handed to the WebView, without rendering it.
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals("Terms", web.title.toString())
        // There is no page behind, so back closes the activity.
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }
}
