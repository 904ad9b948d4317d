package com.zennorel.panasia.ui.house

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zennorel.panasia.server.ApiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The API stand-in of this sandbox, its record and answers cleared. */
fun houseApi(): ApiServer = ApiServer.shared().apply { reset() }

/** Runs the main looper until the condition holds (requests finish on background threads). */
fun awaitHouse(condition: () -> Boolean) {
    // Up to 250 rounds with a 20 ms sleep gives about five seconds before failing. Each round
    // drains the main looper first, so callbacks posted from background threads run before the
    // condition is checked.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Starts the activity an intent names, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launch(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

/** The next screen this activity started. */
fun Activity.next(): Intent = shadowOf(this).nextStartedActivity ?: throw AssertionError("no screen started")

/** Lays the window out on a phone-sized screen so lists bind their rows. */
fun Activity.layOut() = window.decorView.layOut()

/** Lays a view tree out on a phone-sized screen. */
fun View.layOut() {
    val root = this
    // Exact 1080×1920 specs give lists a real height. Without a measure and layout pass a
    // RecyclerView creates no row views and childCount stays zero.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
}

/** The texts shown in a view tree. */
fun View.texts(): List<String> = when {
    // A hidden or gone view hides its whole subtree, so assertions only see text a user could see.
    visibility != View.VISIBLE -> emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    this is TextView -> listOf(text.toString())
    else -> emptyList()
}

/** The house screen as the city tab opens it, with the list of the given tab loaded. */
fun houseScreenOnTab(tab: Int): com.zennorel.panasia.ui.house.activity.HouseActivity {
    // A bare Activity stands in for the city tab as the caller. start() only records the intent on
    // it, and launch() then brings the screen up.
    val city = Robolectric.buildActivity(Activity::class.java).setup().get()
    com.zennorel.panasia.ui.house.activity.HouseActivity.start(city)
    val house = launch<com.zennorel.panasia.ui.house.activity.HouseActivity>(city.next())
    // The tab is chosen before waiting because shownList() reads only the resumed fragment.
    house.findViewById<androidx.viewpager.widget.ViewPager>(com.zennorel.panasia.R.id.house_pager).currentItem = tab
    // Elvis binds tighter than the comparison, so this is (itemCount ?: 0) > 0. A list not yet
    // attached counts as zero rows, and the wait goes on.
    awaitHouse { house.shownList()?.adapter?.itemCount ?: 0 > 0 }
    house.layOut()
    return house
}

/** The detail screen that a tap on the first listing of the given tab of the house screen opens. */
fun <T : Activity> firstListingDetail(tab: Int): T {
    val house = houseScreenOnTab(tab)
    // Needs the layOut() of houseScreenOnTab; before a layout pass getChildAt(0) returns null.
    house.shownList()!!.getChildAt(0).performClick()
    return launch(house.next())
}

/** The list of the fragment on show in a screen's pager. */
fun androidx.fragment.app.FragmentActivity.shownList(): androidx.recyclerview.widget.RecyclerView? =
    supportFragmentManager.fragments.firstOrNull { it.isResumed && it.view != null }
        ?.view?.findViewById(com.zennorel.panasia.R.id.recycler)

/** The detail list of a detail screen, once its sections are bound. */
fun Activity.awaitDetail(title: String): View {
    val detail = findViewById<androidx.recyclerview.widget.RecyclerView>(com.zennorel.panasia.R.id.rv_detail)
    // Lays out on every round because the sections are bound only after the request returns, and
    // rows exist only after layout.
    awaitHouse { layOut(); detail.texts().contains(title) }
    return detail
}

/** The view in a tree showing this text. */
fun View.withText(text: String): View = find { it is TextView && it.text.toString() == text }
    ?: throw AssertionError("no view shows $text")

/**
 * Pre-order, depth-first search: a parent is tested before its children and earlier children
 * before later ones. The first match wins.
 */
private fun View.find(test: (View) -> Boolean): View? = when {
    test(this) -> this
    this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(test) }.firstOrNull()
    else -> null
}

/** Signs a member in as the app does after login. */
fun signInHouseMember() {
    val member = com.google.gson.Gson().fromJson("""{"id":"7","nickname":"Sok","token":"t-7","mobile":"12345678","mobile_code":"855"}""",
        com.zennorel.panasia.ui.me.bean.MemberInfo::class.java)
    // Saved through the application, so screens that read the current member see it signed in.
    com.zennorel.panasia.PanasiaApplication.instance.saveMemberInfo(member)
}

/** The row of a list that shows this text. */
fun androidx.recyclerview.widget.RecyclerView.rowWith(text: String): View =
    (0 until childCount).map { getChildAt(it) }.firstOrNull { text in it.texts() } ?: throw AssertionError("no row shows $text")

/** The text of the latest toast (the app's toasts show it in the toast's message view). */
fun latestToast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view
    ?.findViewById<TextView>(android.R.id.message)?.text?.toString()
