/*
 * Checks that a signed-in member's self-media page shows the account's texts once its list binds.
 */
package com.zennorel.panasia.ui.city.activity

import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.signIn
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelfMediaDetailActivityTest {

    @Test
    fun theMembersSelfMediaPageShowsItsAccount() {
        api.reset()
        // Sign-in comes before open, so the page already has a current member when it loads.
        signIn()
        val page = open<SelfMediaDetailActivity>()
        val list = page.findViewById<RecyclerView>(R.id.rv_content)
        // containsAll ignores order and extra rows, so the three texts may sit anywhere in the
        // bound list.
        waitFor("the account") { rows(list).containsAll(listOf("Bangkok Bites", "Food", "Street food reviews")) }
    }
}
