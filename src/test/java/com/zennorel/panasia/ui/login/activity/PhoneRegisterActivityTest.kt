/*
 * Tests the phone registration screen against the shared ApiServer, which records each request so
 * a test can read it back with lastCall. Each test starts from a reset server, a prepared device
 * and no signed-in member, so any member present afterwards came from registration. The full test
 * picks an area code through AreaCodeActivity and routes its result back by hand. It then asks for
 * a code, registers, and checks both the sent form and the session that results. The second test
 * shows that a missing code is refused before any request is made.
 */
package com.zennorel.panasia.ui.login.activity

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.main.activity.StartSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Register: area code picked on AreaCodeActivity, then phone, code and password. */
@RunWith(RobolectricTestRunner::class)
class PhoneRegisterActivityTest {
    private val api = ApiServer.shared()

    @Before
    fun setUp() {
        // Clears earlier calls, so lastCall can only return requests made by this test.
        api.reset()
        StartSupport.device()
        // With no member held, the member id checked after registering can only come from the
        // register response.
        PanasiaApplication.instance.currentMember = null
    }

    /** The register screen as VerifyAccountFragment opens it, past its phone step. */
    private fun openWithPhone(): PhoneRegisterActivity {
        val screen = Robolectric.buildActivity(PhoneRegisterActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.et_phone).setText("12345678")
        screen.findViewById<TextView>(R.id.btn_register).performClick()
        return screen
    }

    @Test
    fun registersWithThePickedAreaCodeTheCodeAndAPassword() {
        val screen = Robolectric.buildActivity(PhoneRegisterActivity::class.java).setup().get()
        screen.findViewById<TextView>(R.id.tv_area_code).performClick()
        // Keeps the request intent so the picker's result can be handed back to this screen with
        // the same request.
        val pick = shadowOf(screen).nextStartedActivityForResult
        val area = Robolectric.buildActivity(AreaCodeActivity::class.java, pick.intent).setup().get()
        val list = area.findViewById<RecyclerView>(R.id.recyclerview)
        // The country list loads in the background, so position 1 must both exist in the adapter
        // and have a bound view holder before it can be tapped.
        StartSupport.await { list.adapter!!.itemCount > 1 && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // the first country, China
        assertEquals(Activity.RESULT_OK, shadowOf(area).resultCode)
        // The result is not delivered automatically, so it is passed back with the original
        // request intent.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(area).resultCode, shadowOf(area).resultIntent)
        assertEquals("+86", screen.findViewById<TextView>(R.id.tv_area_code).text.toString())

        screen.findViewById<EditText>(R.id.et_phone).setText("12345678")
        screen.findViewById<TextView>(R.id.btn_register).performClick()
        screen.findViewById<TextView>(R.id.tv_get_code).performClick()
        StartSupport.await { api.lastCall("member", "send_reg_code") != null }
        // The screen shows "+86", but the request carries "86" with no plus sign.
        assertEquals("86", api.lastCall("member", "send_reg_code")!!.form["mobile_code"])
        screen.findViewById<EditText>(R.id.et_code).setText("1357")
        screen.findViewById<EditText>(R.id.et_new_code).setText("secret1")
        screen.findViewById<TextView>(R.id.btn_register).performClick()
        // The screen closes once registration and the follow-up sign-in have finished, so the
        // requests below have already been recorded.
        StartSupport.await { screen.isFinishing }
        val sent = api.lastCall("member", "register")!!.form
        assertEquals(listOf("86", "12345678", "1357", "secret1", "2"),
            listOf(sent["mobile_code"], sent["mobile"], sent["verify_code"], sent["password"], sent["reg_type"]))
        assertEquals("1002", PanasiaApplication.instance.currentMember!!.id)
        // The token from the register response is sent as the _token query of the user-info
        // request, which shows the new member is signed in with it.
        assertEquals("token-1002", api.lastCall("member_center", "token_user_info")!!.query["_token"])
    }

    @Test
    fun missingCodeIsRefusedAndNothingIsSent() {
        val screen = openWithPhone()
        screen.findViewById<EditText>(R.id.et_new_code).setText("secret1")
        // Phone and password are filled in but the code is not, so this click must fail
        // validation.
        screen.findViewById<TextView>(R.id.btn_register).performClick()
        assertEquals(screen.getString(R.string.login_register_input_validate), ShadowToast.getTextOfLatestToast())
        // The refusal comes before any request, so no register call is recorded.
        assertNull(api.lastCall("member", "register"))
    }
}
