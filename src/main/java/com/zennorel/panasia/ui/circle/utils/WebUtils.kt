package com.zennorel.panasia.ui.circle.utils

import android.content.Context
import com.zennorel.panasia.ui.circle.h5.WebViewActivity

/**
 * Finds links in texts and opens web pages and news detail pages in the app's web screen.
 */
object WebUtils {
    const val URL_PATTERN = "(https?://|www\\.)[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]"

    /** Links to the app's own static files (pictures, videos) are not turned into clickable links. */
    @JvmStatic
    fun isIgnoredUrl(url: String): Boolean =
        Regex("\\.(jpe?g|png|gif|webp|mp4|mp3)$", RegexOption.IGNORE_CASE).containsMatchIn(url)

    /** Opens [url] in WebViewActivity; [share] shows the page's share button. An empty url opens nothing. */
    @JvmStatic
    @JvmOverloads
    fun openUrl(context: Context?, url: String?, share: Boolean = false) {
        // A null context, or a null or empty url, returns without opening anything.
        if (context == null || url.isNullOrEmpty()) return
        WebViewActivity.start(context, url, null, share)
    }

    /** Opens a news item whose body is a web page ([detailUrl]); an empty detail url opens nothing. */
    @JvmStatic
    fun openWebDetail(context: Context?, newsId: String?, detailUrl: String?) {
        openUrl(context, detailUrl)
    }
}
