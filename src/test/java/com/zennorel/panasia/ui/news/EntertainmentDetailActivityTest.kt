/*
 * Opens the entertainment ranking screen through EntertainmentDetailActivity.start for channel 7,
 * then checks the request it makes and the rows it shows.
 */
package com.zennorel.panasia.ui.news

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EntertainmentDetailActivityTest {

    @Test
    fun showsTheChannelsRanking() {
        val api = newsApi()
        val ranking = openFrom<EntertainmentDetailActivity> { EntertainmentDetailActivity.start(it, 7) }
        awaitNews { "歌手甲" in ranking.texts() }
        // The int 7 given to start reaches the request as the string "7".
        assertEquals("7", api.lastCall("entertainment", "detail")!!.query["channel_id"])
        assertTrue(ranking.texts().containsAll(listOf("歌手乙", "9.5")))
    }
}
