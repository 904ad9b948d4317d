/*
 * Shared helpers for the news tests, all run on the Robolectric main looper. newsApi prepares the
 * device by granting permissions and setting up Firebase once, then resets the shared ApiServer.
 * Tests then start screens, and awaitNews idles the looper until background requests have shown
 * their results. shownTexts lays a view tree out on a phone-sized screen and collects its visible
 * texts, which most checks and waits read. showTab and homeNewsTab give a fragment or the home
 * screen to test, and signInNewsMember stores a member before screens that need one.
 */
package com.zennorel.panasia.ui.news

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.Gson
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.main.activity.StartSupport
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.news.fragment.NewsItemFragment
import com.zennorel.panasia.ui.news_v2.fragment.NewsFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The API stand-in of this sandbox, cleared for the test. */
fun newsApi(): ApiServer {
    // the device grants what the screens ask for
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
    )
    // a device creates the manifest's content providers at process start; Robolectric does not
    if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
        // Set up only when no FirebaseApp is registered, so a later test in the same JVM does not
        // create it again.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.zennorel.panasia.firebaseinitprovider")
    }
    // Every test gets the one shared server, reset before use.
    return ApiServer.shared().also { it.reset() }
}

/** Runs the main looper until the condition holds (requests finish on background threads), for about
 *  10 s as the other parts' waits do: a loaded machine with four test JVMs can take longer than 6 s. */
fun awaitNews(condition: () -> Boolean) {
    // 500 tries, with a 20 ms sleep after each failed check, make about 10 s.
    repeat(500) {
        // Runs the tasks that background requests posted to the main thread before the condition
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Runs the main looper until the channel page the news tab shows has put its first reply on screen: a page made
 *  (again) when shown asks for its list, and counts its page on only once that list is shown. */
fun awaitShownChannelPage(tab: NewsFragment) = awaitNews {
    // Holds only when exactly one NewsItemFragment is resumed and its page has moved past 1; none
    // or several resumed keep the wait going.
    tab.childFragmentManager.fragments.filterIsInstance<NewsItemFragment>().singleOrNull { it.isResumed }?.let { it.page > 1 } ?: false
}

/** The shown texts under a view, laid out on a phone-sized screen. */
fun View.shownTexts(): List<String> {
    // Only a view never laid out is measured, at 1080x1920; the children of a laid-out root
    // already have widths, so the recursion does not lay them out again.
    if (width == 0) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }
    return when {
        // A view that is not VISIBLE hides its whole subtree.
        visibility != View.VISIBLE -> emptyList()
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        this is TextView -> listOf(text.toString())
        else -> emptyList()
    }
}

/** Shows a fragment as a tab of a plain host activity. */
fun <F : Fragment> showTab(fragment: F): Pair<FragmentActivity, F> {
    val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    // commitNow, so the fragment's view exists when this returns.
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return host to fragment
}

/** The text of the latest toast (the app's ToastUtils shows its own text view). */
fun latestToast(): String? = ShadowToast.getTextOfLatestToast()
    ?: ShadowToast.getLatestToast()?.view?.shownTexts()?.firstOrNull()

/** Signs a member in as the app does after login: held by PanasiaApplication and saved. */
fun signInNewsMember() {
    // The member, with its token, is saved as after a login, so requests that need a member go
    // out.
    PanasiaApplication.instance.saveMemberInfo(Gson().fromJson(
        """{"id":"1001","nickname":"Lina","head_img":"","token":"token-1001","sex":2,"country_id":1}""", MemberInfo::class.java))
}

/** The home screen with the index the splash loads, on the news tab it opens on, once the feed is listed. */
fun homeNewsTab(): Pair<MainActivity, NewsFragment> {
    // Loads the index the splash would load before MainActivity starts.
    StartSupport.splashIndex()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val tab = main.supportFragmentManager.fragments.filterIsInstance<NewsFragment>().single()
    // The feed title on the news tab marks the feed as listed.
    awaitNews { "金边新机场今日启用" in tab.requireView().shownTexts() }
    return main to tab
}
