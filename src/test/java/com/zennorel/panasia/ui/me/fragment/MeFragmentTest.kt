/*
 * Tests the Me tab while signed out and while signed in. showMeTab puts a new MeFragment into a
 * plain FragmentActivity, and other test files use it to reach the Me tab's entries. Signed out,
 * the tab offers sign-in, which opens LoginActivity. Signed in, it shows the saved member's name
 * and the counts loaded from the server. Its entries open the feedback and settings screens.
 */
package com.zennorel.panasia.ui.me.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.login.activity.LoginActivity
import com.zennorel.panasia.ui.me.activity.FeedBackActivity
import com.zennorel.panasia.ui.me.activity.SettingActivity
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.launch
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {

    @Test
    fun signedOutOffersSignIn() {
        // Starts from a signed-out state whatever earlier tests left behind.
        PanasiaApplication.instance.logout(false)
        val fragment = showMeTab()
        val login = fragment.requireView().findViewById<TextView>(R.id.tv_me_login)
        assertEquals(View.VISIBLE, login.visibility)
        login.performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen()!!.component!!.className)
    }

    @Test
    fun signedInShowsTheMemberAndCountsAndOpensEachScreen() {
        signInMember()
        val view = showMeTab().requireView()
        // The name is read straight from the saved member, so it needs no wait.
        assertEquals("Lina", view.findViewById<TextView>(R.id.tv_me_name).text.toString())
        // The counts arrive from a request, so the fans count is awaited; the focus count is read
        // after it without a wait of its own.
        awaitMe { view.findViewById<TextView>(R.id.tv_me_fans_count).text.toString() == "8" }
        assertEquals("3", view.findViewById<TextView>(R.id.tv_me_focus_count).text.toString())

        view.findViewById<View>(R.id.itl_me_feedback).performClick()
        assertEquals(FeedBackActivity::class.java.name, nextScreen()!!.component!!.className)
        view.findViewById<View>(R.id.itl_me_setting).performClick()
        val setting = nextScreen()!!
        assertEquals(SettingActivity::class.java.name, setting.component!!.className)
        // Only the presence of the extra is checked, not its value.
        assertTrue(setting.hasExtra(SettingActivity.IS_SET_PASSWORD_TAG))
    }
}

/** MainActivity's "me" tab, shown in a plain host. */
fun showMeTab(): MeFragment {
    // launch closes earlier screens before opening the host, so activities from earlier tests
    // cannot start screens seen by nextScreen.
    val host = launch(FragmentActivity::class.java)
    val fragment = MeFragment()
    // commitNow creates the view before returning, so callers can call requireView straight away.
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}
