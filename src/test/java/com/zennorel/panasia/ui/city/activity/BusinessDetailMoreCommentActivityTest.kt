package com.zennorel.panasia.ui.city.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BusinessDetailMoreCommentActivityTest {

    @Test
    fun aBusinessesCommentsAreListed() {
        api.reset()
        val detail = open<AppCompatActivity>()
        // start launches from the blank activity, and next reads the intent it fired, so the
        // screen opens with the extras start put in.
        BusinessDetailMoreCommentActivity.start(detail, "71")
        val comments = open<BusinessDetailMoreCommentActivity>(next(detail))
        val list = comments.findViewById<RecyclerView>(R.id.rv_more_comment_list)
        waitFor("the comments") { rows(list).containsAll(listOf("Great noodles, quick service", "A bit pricey")) }
        // shop_id travels in the query string and must match the id given to start.
        assertEquals("71", api.lastCall("shop_comment", "list")!!.query["shop_id"])
    }
}
