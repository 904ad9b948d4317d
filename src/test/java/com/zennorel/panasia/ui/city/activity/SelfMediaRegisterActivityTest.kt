package com.zennorel.panasia.ui.city.activity

import android.view.View
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelfMediaRegisterActivityTest {

    @Test
    fun aChosenTypeOpensTheFormWhichRefusesAMissingAvatar() {
        api.reset()
        val type = open<SelfMediaRegisterTypeActivity>()
        type.findViewById<View>(R.id.iv_company).performClick()
        val start = next(type)
        assertEquals(2, start.getBundleExtra("activity_bundle")!!.getInt("media_type"))

        val form = open<SelfMediaRegisterInfoActivity>(start)
        clickRow(form.findViewById(R.id.rv_content), "Self media panasia submit str")
        assertEquals("Self media panasia select avar", toast())
        assertNull(api.lastCall("member_selfmedia", "apply_selfmedia"))
    }
}
