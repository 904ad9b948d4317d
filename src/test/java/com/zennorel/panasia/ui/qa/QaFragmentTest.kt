/*
 * Checks the Q&A tab hosted in a bare activity. Its questions come back after the view is torn
 * down and rebuilt, and a failed page is asked for again. Repeated location requests register a
 * single listener, which goes away when the fragment is removed. qaTab sets up the server replies,
 * adds the fragment with commitNow so it is attached at once, and waits for the two questions.
 */
package com.zennorel.panasia.ui.qa

import android.Manifest
import android.location.LocationManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.awaitMain
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.assertAFailedPageIsAskedForAgain
import com.zennorel.panasia.ui.job.laidOut
import com.zennorel.panasia.ui.job.open
import com.zennorel.panasia.ui.job.texts
import com.zennorel.panasia.ui.qa.fragment.QaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Q&A tab (hosted by nothing in the app, so on a screen of its own) lists the questions and asks for the location. */
@RunWith(RobolectricTestRunner::class)
class QaFragmentTest {

    private fun qaTab(): Pair<AppCompatActivity, QaFragment> {
        api()
        val host = open(AppCompatActivity::class.java)
        val qa = QaFragment()
        // commitNow runs the transaction before returning, so the fragment's view exists on the
        // next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, qa).commitNow()
        awaitMain { qa.adapter.data.size == 2 }
        return host to qa
    }

    @Test
    fun theQuestionsAreShownAgainWhenTheViewIsRebuilt() {
        val (host, qa) = qaTab()
        // A pager or the back stack takes the fragment's view away and brings it back later.
        host.supportFragmentManager.beginTransaction().detach(qa).commitNow()
        host.supportFragmentManager.beginTransaction().attach(qa).commitNow()
        awaitMain { "Where can I renew a work permit?" in qa.requireView().findViewById<RecyclerView>(R.id.rv_list).laidOut().texts() }
        // The rebuilt view carries a single header, not one per build.
        assertEquals(1, qa.adapter.headerLayout.childCount)
    }

    @Test
    fun aFailedPageOfQuestionsIsAskedForAgain() {
        val (_, qa) = qaTab()
        // The shared helper receives the main_list action and the call that asks for the next
        // page.
        assertAFailedPageIsAskedForAgain(ApiServer.shared(), "main_list") { qa.onLoadMoreRequested() }
    }

    @Test
    fun liveLocationUpdatesAreAskedOnceAndStopWhenTheTabCloses() {
        // Location permissions are granted before the tab opens, so getLocation can register for
        // updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val (host, qa) = qaTab()
        val locations = shadowOf(host.getSystemService(LocationManager::class.java))
        // Listeners registered while the tab opened are counted first, so only the two calls below
        // are measured.
        val before = locations.locationUpdateListeners.size
        qa.getLocation(true)
        qa.getLocation(true)
        // Two calls in a row add just one listener.
        assertEquals(before + 1, locations.locationUpdateListeners.size)
        host.supportFragmentManager.beginTransaction().remove(qa).commitNow()
        // The listener list is printed if the check fails.
        assertTrue(locations.locationUpdateListeners.toString(), locations.locationUpdateListeners.isEmpty())
    }
}
