package com.zennorel.panasia.ui.news_v2

import com.zennorel.panasia.PanasiaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsHelperTest {

    /**
     * A cold start that skips the splash (a pushed post opens the home screen at once) reads the stored channels as the
     * home pager is made: its channel tab is the first bottom channel (MainViewPagerAdapter's `channel!!`).
     */
    @Test
    fun theStoredChannelsAreThereAtTheFirstRead() {
        // Read at once, with nothing loaded first, as the cold start does.
        val index = PanasiaApplication.instance.newsHelper.getLocalIndexBean()
        // a first run stores the bundled default_channel.json
        assertEquals("推荐", index?.bottom_nav_list?.get(0)?.name)
    }
}
