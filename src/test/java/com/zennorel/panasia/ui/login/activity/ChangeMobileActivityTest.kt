/*
 * Walks through the two-step mobile change on one screen. First a code for the current number is
 * sent and checked with verify_mobile. The button then switches to the finish label, and the same
 * fields are reused for the new number and its code. The second submit calls update_mobile and
 * closes the screen.
 */
package com.zennorel.panasia.ui.login.activity

import android.widget.EditText
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.main.activity.StartSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Account: change the mobile number (verify the old one by code, then bind the new one). */
@RunWith(RobolectricTestRunner::class)
class ChangeMobileActivityTest {
    @Test
    fun verifiesTheOldNumberThenBindsTheNewOne() {
        val api = ApiServer.shared().apply { reset() }
        StartSupport.device()
        val screen = Robolectric.buildActivity(ChangeMobileActivity::class.java).setup().get()
        // The area code is the first input title with its first character dropped, so a title of
        // "+855" gives "855". Both forms must send this as mobile_code.
        val area = screen.findViewById<TextView>(R.id.tv_first_input_title).text.toString().substring(1)
        screen.findViewById<EditText>(R.id.et_phone).setText("12345678")
        screen.findViewById<TextView>(R.id.tv_get_code).performClick()
        StartSupport.await { api.lastCall("member_center", "send_bing_mobile_code") != null }
        screen.findViewById<EditText>(R.id.et_code).setText("1111")
        screen.findViewById<TextView>(R.id.btn_login).performClick()
        // The button's text changing to the finish label marks that verification succeeded and the
        // screen has moved to its second step.
        StartSupport.await { screen.findViewById<TextView>(R.id.btn_login).text == screen.getString(R.string.changeFInish) }
        assertEquals(mapOf("verify_code" to "1111", "mobile_code" to area, "mobile" to "12345678"),
            api.lastCall("member_center", "verify_mobile")!!.form)

        screen.findViewById<EditText>(R.id.et_phone).setText("87654321")
        screen.findViewById<EditText>(R.id.et_code).setText("2222")
        screen.findViewById<TextView>(R.id.btn_login).performClick()
        StartSupport.await { screen.isFinishing }
        // tmp_token appears only in the second form, alongside the new number and its code.
        assertEquals(mapOf("verify_code" to "2222", "mobile_code" to area, "mobile" to "87654321", "tmp_token" to "tmp-77"),
            api.lastCall("member_center", "update_mobile")!!.form)
    }
}
