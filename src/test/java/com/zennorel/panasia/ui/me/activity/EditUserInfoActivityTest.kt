/*
 * Drives the profile editor through Robolectric against the fake server behind MeApi. Each test
 * signs a member in, taps the name on the Me tab and builds the editor from the intent that tap
 * started. Edits go through the editor's own text dialog, its wheel pickers, the country screens
 * or a faked album result. The tests then check the request the fake server recorded, the text on
 * screen and the signed-in member held by the application. awaitMe polls until the background
 * request and the UI update have both landed.
 */
package com.zennorel.panasia.ui.me.activity

import android.view.View
import android.widget.TextView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.MeApi
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.answerTextDialog
import com.zennorel.panasia.ui.me.pickerOnScreen
import com.zennorel.panasia.ui.me.awaitText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import com.zennorel.panasia.ui.me.fragment.EditUserInfoFragment
import com.zennorel.panasia.ui.me.fragment.showMeTab
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import com.zennorel.panasia.ui.me.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditUserInfoActivityTest {

    /**
     * Shared entry path for every test. The fake server is reset after sign-in, so lastCall later
     * sees only requests made from the editor. The method returns only once the saved profile has
     * been applied, so later assertions never read the empty layout.
     */
    private fun openFromMeTab(): EditUserInfoActivity {
        signInMember()
        MeApi.server.reset()
        showMeTab().requireView().findViewById<View>(R.id.tv_me_name).performClick()
        val edit = Robolectric.buildActivity(EditUserInfoActivity::class.java, nextScreen()).setup().get()
        // the saved profile (member_center/index) fills the fields first
        awaitMe { edit.findViewById<TextView>(R.id.tv_user_birthday).text.toString() == "1990-5-20" }
        return edit
    }

    @Test
    fun showsTheSavedProfile() {
        val edit = openFromMeTab()
        // Reads the five labels in layout order, so one list comparison covers the name, sex,
        // description, the country and area joined by a dash, and the start date.
        val shown = listOf(R.id.tv_user_name, R.id.tv_user_sex, R.id.tv_desc, R.id.tv_user_address, R.id.tv_from_time)
            .map { edit.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Lina", "女", "Hello", "Cambodia-Phnom Penh", "2015-3-1"), shown)
    }

    @Test
    fun changesTheNicknameAndTheMeTabShowsIt() {
        val edit = openFromMeTab()
        edit.findViewById<View>(R.id.cl_user_name_layout).performClick()
        // Answers the text dialog that the nickname row opened. The new name must then reach
        // update_info, the stored member and the Me tab.
        answerTextDialog("Lina K")

        awaitMe { edit.findViewById<TextView>(R.id.tv_user_name).text.toString() == "Lina K" }
        assertEquals("Lina K", MeApi.server.lastCall("member_center", "update_info")!!.form["nickname"])
        assertEquals("Lina K", PanasiaApplication.instance.currentMember!!.nickname)
        val tab = showMeTab().requireView()
        assertEquals("Lina K", tab.findViewById<TextView>(R.id.tv_me_name).text.toString())
        // Waiting for the fans count makes sure the Me tab has finished loading its data after
        // being shown again, not only repainted the name.
        awaitMe { tab.findViewById<TextView>(R.id.tv_me_fans_count).text.toString() == "8" }
    }

    @Test
    fun picksTheGenderAndBirthday() {
        val edit = openFromMeTab()
        edit.findViewById<View>(R.id.cl_user_sex_layout).performClick()
        val (sexWheels, confirmSex) = pickerOnScreen()
        // Wheel index 1 is the second sex entry. The request carries it as "1" while the label
        // shows the matching text.
        sexWheels[0].currentItem = 1
        confirmSex.performClick()
        // the picker shows the choice at once and sends it in the background
        awaitMe { edit.findViewById<TextView>(R.id.tv_user_sex).text.toString() == "男" && MeApi.server.lastCall("member_center", "update_info") != null }
        assertEquals("1", MeApi.server.lastCall("member_center", "update_info")!!.form["sex"])

        edit.findViewById<View>(R.id.cl_user_birthday_layout).performClick()
        val (dateWheels, confirmDate) = pickerOnScreen()
        // the picker starts at the saved birthday, 1990-5-20
        dateWheels[0].currentItem = dateWheels[0].currentItem + 1
        // Month and day wheels are zero-based: index 5 shows month 6 and index 20 shows day 21.
        // With the year moved on by one, the label reads 1991-6-21.
        dateWheels[1].currentItem = 5
        dateWheels[2].currentItem = 20
        confirmDate.performClick()
        awaitMe { edit.findViewById<TextView>(R.id.tv_user_birthday).text.toString() == "1991-6-21" }
    }

    @Test
    fun picksTheCountryAndArea() {
        val edit = openFromMeTab()
        edit.findViewById<View>(R.id.cl_user_address_layout).performClick()
        // Tapping the address row starts the country list. Choosing its first row starts the same
        // activity again, now listing that country's areas.
        val countries = Robolectric.buildActivity(ChooseCountryActivity::class.java, nextScreen()).setup().get()
        countries.awaitText("Thailand")
        countries.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val areas = Robolectric.buildActivity(ChooseCountryActivity::class.java, nextScreen()).setup().get()
        areas.awaitText("Siem Reap")
        // Area row 1 is the second area. Its id goes out as province_id, the country as
        // country_id, and the area screen must finish itself after the choice.
        areas.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        awaitMe { edit.findViewById<TextView>(R.id.tv_user_address).text.toString() == "Cambodia-Siem Reap" }
        awaitMe { MeApi.server.lastCall("member_center", "update_info")?.form?.get("province_id") == "12" }
        assertEquals("1", MeApi.server.lastCall("member_center", "update_info")!!.form["country_id"])
        assertTrue(areas.isFinishing)
    }

    @Test
    fun uploadsThePickedAvatar() {
        val edit = openFromMeTab()
        // The picture's content is not checked. Only the upload path that the server answers with
        // matters.
        val shot = java.io.File(edit.cacheDir, "face.png").apply { writeBytes(ByteArray(64)) }
        // The editor's first fragment is the form that receives the album picker's result.
        val form = edit.supportFragmentManager.fragments.first()
        // the album picker hands back the picked picture
        form.onActivityResult(111, android.app.Activity.RESULT_OK, android.content.Intent()
            .putParcelableArrayListExtra(com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION, arrayListOf(android.net.Uri.fromFile(shot))))

        awaitMe { MeApi.server.lastCall("member_center", "edit_head_img") != null }
        assertEquals("upload/1.png", MeApi.server.lastCall("member_center", "edit_head_img")!!.query["head_img"])
        // The member's head image becomes the server's relative path with the server address in
        // front. The form's isRefresh flag must turn on after the upload.
        awaitMe { PanasiaApplication.instance.currentMember!!.headImg == "http://127.0.0.1/upload/1.png" && (form as EditUserInfoFragment).isRefresh }
    }

    @Test
    fun aRefusedAvatarIsNotTakenOver() {
        val edit = openFromMeTab()
        // The fake server refuses the upload with code 1 and a message. The try/finally resets it
        // so this canned answer cannot leak into later tests.
        MeApi.server.answer("member_center", "edit_head_img", """{"code":1,"msg":"头像审核未通过","data":null}""")
        try {
            val shot = java.io.File(edit.cacheDir, "face.png").apply { writeBytes(ByteArray(64)) }
            edit.supportFragmentManager.fragments.first().onActivityResult(111, android.app.Activity.RESULT_OK, android.content.Intent()
                .putParcelableArrayListExtra(com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION, arrayListOf(android.net.Uri.fromFile(shot))))

            // the refusal is shown (utilcode's ToastUtils shows the text in its own toast view)
            awaitMe { ShadowToast.getLatestToast()?.view?.texts()?.contains("头像审核未通过") == true }
            // A null head image counts the same as an empty one here. The member must keep no
            // image from the refused upload.
            assertEquals("", PanasiaApplication.instance.currentMember!!.headImg ?: "")
        } finally {
            MeApi.server.reset()
        }
    }
}
