package com.zennorel.panasia.ui.city.activity.car

import android.widget.EditText
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.toast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PostCarInformationActivityTest {

    @Test
    fun aPostIsRefusedUntilItsTitleAndALongEnoughSubtitleAreGiven() {
        val post = open<PostCarInformationActivity>()
        shadowOf(post).clickMenuItem(R.id.menu_post_information)
        assertEquals(post.getString(R.string.publish_car_input_title), toast())

        post.findViewById<EditText>(R.id.et_title).setText("Camry for sale")
        post.findViewById<EditText>(R.id.et_subtitle).setText("Short")
        shadowOf(post).clickMenuItem(R.id.menu_post_information)
        assertEquals(post.getString(R.string.publish_car_title_sub_length), toast())
    }
}
