/*
 * Tests the password change screen, opened with KEY_TARGET_IS_SET_PASSWORD set to true. The open
 * helper fills all three fields and submits at once, so each test only checks the outcome. A
 * matching repeat sends old and new passwords in the edit_password form and closes the screen with
 * a success toast. A repeat that differs is refused with a toast, sends nothing and leaves the
 * screen open.
 */
package com.zennorel.panasia.ui.login.activity

import android.content.Intent
import android.widget.EditText
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.main.activity.StartSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Account: change the password (old, new, repeated). */
@RunWith(RobolectricTestRunner::class)
class UpdatePassWordActivityTest {
    private val api = ApiServer.shared()

    @Before
    fun setUp() {
        // Reset first so the assertNull in the refusal test cannot see an edit_password call left
        // from another test.
        api.reset()
        StartSupport.device()
    }

    private fun open(old: String, new: String, repeat: String): UpdatePassWordActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UpdatePassWordActivity::class.java)
            .putExtra(UpdatePassWordActivity.KEY_TARGET_IS_SET_PASSWORD, true)
        val screen = Robolectric.buildActivity(UpdatePassWordActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.et_old_password).setText(old)
        screen.findViewById<EditText>(R.id.et_new_password).setText(new)
        screen.findViewById<EditText>(R.id.et_confirm_password).setText(repeat)
        // Tapping rb_confirm submits straight away, so callers only see the state after that
        // submit.
        screen.findViewById<android.view.View>(R.id.rb_confirm).performClick()
        return screen
    }

    @Test
    fun changesThePassword() {
        val screen = open("secret1", "secret2", "secret2")
        // Closing is the last step after the server answers, so waiting for it ensures the request
        // and the toast exist.
        StartSupport.await { screen.isFinishing }
        val sent = api.lastCall("member_center", "edit_password")!!.form
        assertEquals("secret1", sent["old_password"])
        assertEquals("secret2", sent["new_password"])
        assertEquals(screen.getString(R.string.update_password_suc_hint), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRepeatThatDiffersIsRefusedAndNothingIsSent() {
        val screen = open("secret1", "secret2", "secret3")
        // The mismatch is caught without waiting on any background work, so the toast is already
        // showing here.
        assertEquals(screen.getString(R.string.pass_not_the_same), ShadowToast.getTextOfLatestToast())
        assertNull(api.lastCall("member_center", "edit_password"))
        assertTrue(!screen.isFinishing)
    }
}
