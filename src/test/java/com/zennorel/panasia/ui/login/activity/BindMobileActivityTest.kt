/*
 * Follows a member from login with an account name and password to the bind-mobile screen, then
 * through sending and entering a code, and finally through an app restart. Login may start several
 * screens before it finishes, so every started intent is drained and the bind screen's intent is
 * picked out. After binding, the test checks the form sent to bing_mobile, the current member's
 * bind flag and mobile, and the next screen. The restart part clears the member, reruns
 * initModules and the token login, and checks that the saved token is sent and the member
 * reloaded.
 */
package com.zennorel.panasia.ui.login.activity

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.login.fragment.LoginAccountFragment
import com.zennorel.panasia.ui.main.activity.StartSupport
import com.zennorel.panasia.ui.me.activity.AddUserInfoActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Account: a member signed in through WeChat with no mobile is sent to bind one, and stays signed in after a restart. */
@RunWith(RobolectricTestRunner::class)
class BindMobileActivityTest {
    @Test
    fun aWeChatMemberWithoutMobileBindsOneAfterSigningInAndStaysSignedInAfterARestart() {
        val api = ApiServer.shared().apply { reset() }
        StartSupport.device()
        // Clearing the member makes the login run from signed-out, even if an earlier test left
        // someone signed in.
        PanasiaApplication.instance.currentMember = null
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_content).setText("wei")
        // btn_next swaps the first page for the password fragment, which must be awaited before
        // its view can be read.
        login.findViewById<TextView>(R.id.btn_next).performClick()
        StartSupport.await { login.supportFragmentManager.findFragmentById(R.id.container) is LoginAccountFragment }
        val form = login.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        form.findViewById<EditText>(R.id.et_content).setText("secret1")
        form.findViewById<TextView>(R.id.btn_login).performClick()
        StartSupport.await { login.isFinishing }
        // generateSequence keeps pulling started intents until one is null, so it collects every
        // screen the login opened, not just the first.
        val started = generateSequence { shadowOf(login).nextStartedActivity }.toList()
        val bind: Intent = started.first { it.component?.className == BindMobileActivity::class.java.name }

        val screen = Robolectric.buildActivity(BindMobileActivity::class.java, bind).setup().get()
        screen.findViewById<EditText>(R.id.et_phone).setText("12345678")
        screen.findViewById<TextView>(R.id.tv_get_code).performClick()
        // The code request is asynchronous, so the test waits for its recorded call before typing
        // the code.
        StartSupport.await { api.lastCall("member_center", "send_bing_mobile_code") != null }
        screen.findViewById<EditText>(R.id.et_code).setText("4321")
        screen.findViewById<TextView>(R.id.btn_login).performClick()
        StartSupport.await { screen.isFinishing }
        assertEquals("4321", api.lastCall("member_center", "bing_mobile")!!.form["verify_code"])
        assertEquals(1, PanasiaApplication.instance.currentMember!!.is_bind_mobile)
        assertEquals("12345678", PanasiaApplication.instance.currentMember!!.mobile)
        assertEquals(AddUserInfoActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        // a restart (on a device whose country an earlier start found) loads the member again,
        // and the home screen's token sign-in keeps it signed in
        PanasiaApplication.instance.newsHelper.setCountryCode("KH")
        PanasiaApplication.instance.currentMember = null
        PanasiaApplication.instance.initModules()
        // tryTokenLogin is a suspend function, so runBlocking runs it to completion on the test
        // thread after initModules has reloaded the saved member.
        runBlocking { PanasiaApplication.instance.globalActionHandler!!.tryTokenLogin() }
        // The token sent belongs to member 1003, which shows that the member saved after binding
        // is the one reloaded.
        assertEquals("token-1003", api.lastCall("member_center", "token_user_info")!!.query["_token"])
        assertEquals("1003", PanasiaApplication.instance.currentMember?.id)
    }
}
