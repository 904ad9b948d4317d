/*
 * Drives ImgsPreviewActivity through its start method. A plain caller activity calls start with
 * three ImgsBean and position 1. The intent that start produces is read back from the caller's
 * shadow and used to build the preview. The pager and the count text are then checked against each
 * other as the page changes.
 */
package com.zennorel.business.mvp

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import cc.shinichi.library.bean.ImgsBean
import com.zennorel.business.BusinessTestApp
import com.zennorel.business.R
import com.zennorel.business.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BusinessTestApp::class)
class ImgsPreviewActivityTest {

    @Test
    fun previewShowsTheGivenPictureAndPagesThroughAllOfThem() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val urls = listOf("https://img.example/a.png", "https://img.example/b.png", "https://img.example/c.png")
        // The position is zero-based, so index 1 opens the pager on the second of three pictures
        // and the counter reads "2/3".
        ImgsPreviewActivity.start(caller, ArrayList(urls.map { ImgsBean(it) }), 1)
        val intent = shadowOf(caller).nextStartedActivity

        val preview = Robolectric.buildActivity(ImgsPreviewActivity::class.java, intent).setup().get()
        val pager = preview.findViewById<ViewPager>(R.id.view_pager)
        val count = preview.findViewById<TextView>(R.id.tv_count)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals("2/3", count.text.toString())

        pager.currentItem = 2
        // A condition that already holds makes awaitMain run the main looper once. This lets the
        // page-change handling update tv_count before it is read.
        awaitMain { true }
        assertEquals("3/3", count.text.toString())
        pager.currentItem = 0
        assertEquals("1/3", count.text.toString())
    }
}
