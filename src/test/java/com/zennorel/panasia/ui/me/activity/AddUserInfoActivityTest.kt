package com.zennorel.panasia.ui.me.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.mvp.model.JobModel
import com.zennorel.panasia.ui.me.MeApi
import com.zennorel.panasia.ui.me.answerTextDialog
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
        val config = Gson().toJsonTree(PanasiaApplication.instance.configModel).asJsonObject
        config.add("member_profession_list", Gson().toJsonTree(listOf(JobModel("教育", listOf("教师")))))
        PanasiaApplication.instance.configModel = Gson().fromJson(config, PanasiaApplication.instance.configModel.javaClass)
        MeApi.server.reset()
        return launch(AddUserInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddUserInfoActivity::class.java).putExtra(AddUserInfoActivity.EXTRA_SHOW_SKIP_TAG, false))
    }

    private fun AddUserInfoActivity.pick(row: Int) {
        findViewById<View>(row).performClick()
        pickerOnScreen().second.performClick()
    }

    @Test
    fun fillsTheProfileAndSubmitsIt() {
        val add = open()
        add.findViewById<View>(R.id.cl_user_name_layout).performClick()
        answerTextDialog("Sokha")
        add.pick(R.id.cl_job_layout)
        add.pick(R.id.cl_user_birthday_layout)
        awaitMe { add.findViewById<TextView>(R.id.tv_user_birthday).text.isNotEmpty() }
        add.pick(R.id.cl_user_from_time_layout)
        add.findViewById<View>(R.id.bt_save).performClick()

        awaitMe { add.isFinishing }
        val sent = MeApi.server.lastCall("member_center", "update_info")!!.form
        assertEquals("Sokha", sent["nickname"])
        assertEquals("教育-教师", sent["profession"])
        assertEquals(add.findViewById<TextView>(R.id.tv_user_birthday).text.toString(), sent["birthday"])
        assertEquals(AddUserSucActivity::class.java.name, nextScreen()!!.component!!.className)
    }

    @Test
    fun refusesAProfileWithoutAName() {
        val add = open()
        add.findViewById<View>(R.id.bt_save).performClick()
        assertEquals("请添加姓名", ShadowToast.getTextOfLatestToast())
        assertNull(MeApi.server.lastCall("member_center", "update_info"))
    }
}
