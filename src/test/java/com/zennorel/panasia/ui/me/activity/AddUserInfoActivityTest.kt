/*
 * Tests the profile completion screen shown after registration, and its success screen, against
 * MeApi.server; the tests read its recorded calls and replace its answers. open signs in, resets
 * the server, launches the screen without the skip option and waits until the saved name fills the
 * form. The main test feeds in an album result and waits until the upload sets headImg on the
 * current member. It then picks a profession, saves, and checks the update_info form. Other tests
 * cover a saved profile with an empty birthday, saving without an avatar, and the reward text.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.MeApi
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.launch
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.pickerOnScreen
import com.zennorel.panasia.ui.me.signInMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddUserInfoActivityTest {

    /** The screen a new member gets after registering (PhoneRegisterActivity opens it without the skip). */
    private fun open(): AddUserInfoActivity {
        signInMember()
        MeApi.server.reset()
        val add = launch(AddUserInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddUserInfoActivity::class.java).putExtra(AddUserInfoActivity.EXTRA_SHOW_SKIP_TAG, false))
        // what the member saved (member_center/index: name, birthday, arrival, no avatar) fills the form
        awaitMe { add.findViewById<TextView>(R.id.tv_user_name).text.toString() == "Lina" }
        return add
    }

    private fun AddUserInfoActivity.pick(row: Int) {
        findViewById<View>(row).performClick()
        // pickerOnScreen gives a pair, and clicking its second element confirms the entry
        // currently shown.
        pickerOnScreen().second.performClick()
    }

    @Test
    fun completesTheSavedProfileAndSubmitsIt() {
        val add = open()
        // A small file in the cache directory plays the picked picture, handed back through a
        // Matisse result.
        val face = java.io.File(add.cacheDir, "face.png").apply { writeBytes(ByteArray(64)) }
        // the album picker hands back the picked picture
        add.supportFragmentManager.fragments.first().onActivityResult(111, android.app.Activity.RESULT_OK, Intent()
            .putParcelableArrayListExtra(com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION, arrayListOf(android.net.Uri.fromFile(face))))
        // The upload answer's URL ends up on the current member as headImg. The form later sends
        // only the relative path upload/1.png.
        awaitMe { PanasiaApplication.instance.currentMember!!.headImg == "http://127.0.0.1/upload/1.png" }
        add.pick(R.id.cl_job_layout)
        // Picking a profession already sends update_info, so that call is awaited before the save.
        awaitMe { MeApi.server.lastCall("member_center", "update_info") != null }
        add.findViewById<View>(R.id.bt_save).performClick()

        // A successful save finishes the screen.
        awaitMe { add.isFinishing }
        val sent = MeApi.server.lastCall("member_center", "update_info")!!.form
        // Birthday and arrival come from the saved profile; this test never enters them.
        assertEquals(listOf("upload/1.png", "Lina", "教育-教师", "1990-5-20", "2015-3-1"),
            listOf("head_img", "nickname", "profession", "birthday", "from_time").map { sent[it] })
        assertEquals(AddUserSucActivity::class.java.name, nextScreen()!!.component!!.className)
    }

    @Test
    fun fillsTheFormOfAMemberWhoNeverSetABirthday() {
        signInMember()
        MeApi.server.reset()
        // The saved answer is read relative to the working directory and only its birthday is
        // emptied, so every other field stays as saved.
        val saved = java.io.File("stubs/servers/com/zennorel/panasia/server/data/member_center/index.json").readText()
        MeApi.server.answer("member_center", "index", saved.replace("\"birthday\":\"1990-5-20\"", "\"birthday\":\"\""))
        val add = launch(AddUserInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddUserInfoActivity::class.java).putExtra(AddUserInfoActivity.EXTRA_SHOW_SKIP_TAG, false))
        // With an empty birthday the arrival date and the name still fill the form.
        awaitMe { add.findViewById<TextView>(R.id.tv_from_time).text.toString() == "2015-3-1" }
        assertEquals("Lina", add.findViewById<TextView>(R.id.tv_user_name).text.toString())
    }

    @Test
    fun refusesAProfileWithoutAnAvatar() {
        val add = open()
        add.findViewById<View>(R.id.bt_save).performClick()
        // Without an avatar the save stops at this toast and sends nothing.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast())
        assertNull(MeApi.server.lastCall("member_center", "update_info"))
    }

    @Test
    fun theSuccessScreenNamesTheRewardGranted() {
        signInMember()
        MeApi.server.reset()
        val done = launch(AddUserSucActivity::class.java)
        // member_center/index: edit_info_gold_number 10
        awaitMe { done.findViewById<TextView>(R.id.tv_hint).text.startsWith("资料补充完成，10泛票已发放到您的账户中") }
    }
}
