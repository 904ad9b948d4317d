/*
 * Tests the self-media application. A type screen passes the chosen media type in its start bundle
 * to an info form, a RecyclerView whose rows hold text fields, a location row, a domain chooser,
 * an avatar and a licence picture. pickPicture answers the album dialog and then the picture
 * picker's result, so each picture step needs a tap that opens the dialog first. The full test
 * fills every part in screen order and ticks the agreement. It then checks the sent fields, that
 * both pictures were set, and the thanks dialog.
 */
package com.zennorel.panasia.ui.city.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.zennorel.panasia.ui.city.CityScreens.clickText
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.signIn
import com.zennorel.panasia.ui.city.CityScreens.texts
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.me.activity.ChooseCountryActivity
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import com.zennorel.panasia.view.BottomDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.ui.MatisseActivity
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File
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
        // Tapping the company choice puts media_type 2 into the bundle that the form reads.
        assertEquals(2, start.getBundleExtra("activity_bundle")!!.getInt("media_type"))

        val form = open<SelfMediaRegisterInfoActivity>(start)
        clickRow(form.findViewById(R.id.rv_content), "Submit")
        // Submitting before a profile picture is chosen is refused with a toast and sends no
        // apply_selfmedia request.
        assertEquals("Choose a profile picture", toast())
        assertNull(api.lastCall("member_selfmedia", "apply_selfmedia"))
    }

    /** Picks a picture from the album, as the picker answers. */
    private fun pickPicture(form: SelfMediaRegisterInfoActivity) {
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, form.getString(R.string.select_from_album))
        var picker: ShadowActivity.IntentForResult? = null
        // The started-for-result request is kept from inside the wait, because reading the next
        // one removes it; the wait ends once it targets MatisseActivity.
        waitFor("the album") { shadowOf(form).nextStartedActivityForResult?.also { picker = it }?.intent?.component?.className == MatisseActivity::class.java.name }
        // A 16-byte temporary file gives the form a real file behind the Uri it receives.
        val picture = File.createTempFile("media", ".jpg").apply { writeBytes(ByteArray(16)) }
        // The result is delivered for the same intent the form started, so the form can match it
        // to its own request.
        shadowOf(form).receiveResult(picker!!.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(Uri.fromFile(picture))))
    }

    @Test
    fun aPersonsFilledFormIsSentWithItsPictures() {
        api.reset()
        signIn()
        // The permission is granted up front so the album path is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The form is opened directly with media type 1, the value later checked as media_type in
        // the sent form.
        val form = open<SelfMediaRegisterInfoActivity>(Intent(RuntimeEnvironment.getApplication(), SelfMediaRegisterInfoActivity::class.java)
            .putExtra("activity_bundle", Bundle().apply { putInt("media_type", 1) }))
        val list = form.findViewById<RecyclerView>(R.id.rv_content)
        rows(list)
        list.findViewById<View>(R.id.iv_header).performClick()
        pickPicture(form)
        val inputs = listOf("Bangkok Bites", "Street food reviews", "Since 2020")
        rows(list)
        // zip pairs the first three text fields, in view order, with the three inputs, so the
        // fields must come as name, description, then extra information. If there were fewer
        // fields, the extra inputs would be dropped silently.
        edits(list).zip(inputs).forEach { (edit, text) -> edit.setText(text) }

        clickRow(list, form.getString(R.string.self_media_panasia_location))
        assertEquals(ChooseCountryActivity::class.java.name, next(form).component!!.className)
        // The chooser's event sets country 66 and province 10, which are sent as media_country_id
        // and media_province_id.
        EventBus.getDefault().post(ChooseCountryEvent(66, "Thailand", "Bangkok", 10)) // what the chooser answers
        clickRow(list, form.getString(R.string.self_media_panasia_domain))
        waitFor("the domains") { form.supportFragmentManager.fragments.any { it is BottomDialog<*> } }
        val domains = form.supportFragmentManager.fragments.filterIsInstance<BottomDialog<*>>().single()
        // Confirming the domain dialog without change gives scope_id "1".
        domains.requireDialog().findViewById<View>(R.id.ok).performClick()
        rows(list)
        // The first cell of the licence list opens the picture dialog for the licence picture.
        list.findViewById<RecyclerView>(R.id.rv_license).getChildAt(0).performClick()
        pickPicture(form)
        rows(list)
        list.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        clickRow(list, form.getString(R.string.self_media_panasia_submit_str))

        waitFor("the application") { api.lastCall("member_selfmedia", "apply_selfmedia") != null }
        val sent = api.lastCall("member_selfmedia", "apply_selfmedia")!!.form
        assertEquals(listOf("1", "Bangkok Bites", "Street food reviews", "Since 2020", "66", "10", "1"),
            listOf("media_type", "media_name", "media_desc", "auxiliary_information", "media_country_id", "media_province_id", "scope_id").map { sent[it] })
        // The avatar and the licence picture arrive as media_head_img and identity_card_img, and
        // both must be non-empty.
        assertEquals(2, listOf(sent["media_head_img"], sent["identity_card_img"]).count { !it.isNullOrEmpty() })
        val thanks = form.getString(R.string.self_media_panasia_submit_success_message)
        waitFor("the thanks") { ShadowDialog.getLatestDialog()?.let { it.isShowing && thanks in texts(it.window!!.decorView) } == true }
    }

    /**
     * Collects EditTexts depth-first in child order; an EditText is returned alone and any other
     * view that is not a group gives nothing.
     */
    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }
}
