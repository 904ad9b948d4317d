package com.zennorel.panasia.ui.me

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zennorel.business.base.ActivityStack
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.ui.me.bean.MemberInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The API stand-in of this test class loader (the app reads its URL when first used). */
object MeApi {
    /**
     * This is a getter, so every access goes through ApiServer.shared().
     */
    val server: ApiServer get() = ApiServer.shared()
}

/** Signs a member in as the app does after login: held by PanasiaApplication and saved. */
fun signInMember(): MemberInfo {
    // Read only for its effect: the server is reached before the member and config are set.
    MeApi.server
    val member = Gson().fromJson(
        """{"id":"1001","nickname":"Lina","introduce":"Hello","head_img":"","token":"token-1001","sex":2,
           "country_id":1,"province_id":2,"reply_msg_notice":1,"is_bind_wechat":0,"is_bind_lema":0,
           "is_bind_mobile":1,"mobile":"12345678","mobile_code":"855","is_bind_facebook":0}""",
        MemberInfo::class.java
    )
    // The member is both held by the application and saved, as after a real login.
    PanasiaApplication.instance.saveMemberInfo(member)
    // the app keeps the config it fetched at start (index/config)
    val config = File("stubs/servers/com/zennorel/panasia/server/data/index/config.json").readText()
    PanasiaApplication.instance.configModel = Gson().fromJson(config, ConfigModel::class.java)
    return member
}

/** Starts a screen of the app as the system does; activities of earlier tests are closed first. */
fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
    // Closing earlier screens first keeps screens from earlier tests off the activity stack.
    ActivityStack.getInstance().finishAll()
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The next screen the app started, from any context. */
fun nextScreen(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Runs the main looper until the condition holds (requests finish on background threads). */
fun awaitMe(condition: () -> Boolean) {
    // 250 rounds of 20 ms give about 5 seconds plus the idling time before the timeout.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** The texts shown under view, laying out lists first so their rows exist. */
fun View.texts(): List<String> = when (this) {
    is RecyclerView -> {
        // Without an explicit measure and layout the list has no child rows. Rows below 4000 px
        // are not laid out, so their texts are missing.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        (0 until childCount).flatMap { getChildAt(it).texts() }
    }
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Waits until the screen shows text. */
fun Activity.awaitText(text: String) = awaitMe { window.decorView.texts().any { it.contains(text) } }

/** The picker on screen: its wheels, and its confirm button (the last of its title bar). */
fun pickerOnScreen(): Pair<List<com.contrarywind.view.WheelView>, View> {
    // This depends on the picker's layout: the title bar is the first child and the wheels
    // container is the second. Reordering either breaks the lookup.
    val root = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
    val bar = root.getChildAt(0) as ViewGroup
    val wheels = root.getChildAt(1) as ViewGroup
    // The confirm button must stay the last child of the title bar.
    return (0 until wheels.childCount).map { wheels.getChildAt(it) as com.contrarywind.view.WheelView } to bar.getChildAt(bar.childCount - 1)
}

/** Types text into the one-field dialog on screen and confirms it. */
fun answerTextDialog(text: String) {
    val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
    dialog.findViewById<android.widget.EditText>(com.zennorel.panasia.R.id.name_edit).setText(text)
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    // Idle so the effects of the confirm click run before the caller checks them.
    shadowOf(Looper.getMainLooper()).idle()
}
