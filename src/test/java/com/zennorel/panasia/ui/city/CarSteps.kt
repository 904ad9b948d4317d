package com.zennorel.panasia.ui.city

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.R
import com.zhihu.matisse.Matisse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Steps of the car, second-hand and education tests that the city steps lack: dialogs, form rows, photos. */
object CarSteps {

    /** The innermost view under [root] showing [text], or null. */
    fun viewWithText(root: View, text: String): View? = when (root) {
        is TextView -> root.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** Waits for a shown dialog holding [text] and clicks it (e.g. a picker's OK). */
    fun clickInDialog(text: String) {
        // Only the latest dialog counts, and only while it is showing; earlier or dismissed
        // dialogs are ignored.
        waitFor("a dialog with $text") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { viewWithText(it, text) } != null }
        var view = viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, text)!!
        // Climbs from the text to the nearest ancestor with a click listener. Passing the root
        // view fails the cast.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** Types [value] into the input of the form row titled [title]. */
    fun type(form: RecyclerView, title: String, value: String) {
        // Lays the form out so its rows exist before the title is searched.
        rows(form)
        var row = viewWithText(form, title)!!
        // Climbs to the direct child of [form], which is the whole row. The first EditText in that
        // row gets the value.
        while (row.parent !== form) row = row.parent as View
        (row as ViewGroup).let { group -> allViews(group).filterIsInstance<EditText>().first().setText(value) }
    }

    /**
     * Pre-order list of [view] and everything under it, so the first EditText is the topmost one
     * in the row.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    /** A small picture file, as the album picker hands back. */
    fun photo(): File = File.createTempFile("car", ".jpg").apply { writeBytes(ByteArray(16)) }

    /** What the album picker (Matisse) answers when [count] pictures are chosen. */
    fun album(count: Int): Intent =
        Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, ArrayList(List(count) { Uri.fromFile(photo()) }))

    /** Lets [activity] read the album, waits for it to open the album picker and answers with [count] pictures. */
    fun chooseFromAlbum(activity: Activity, count: Int) {
        // The read permission is granted before the tap, so the app opens the picker instead of
        // asking for it.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        clickInDialog(activity.getString(R.string.select_from_album))
        var picker: ShadowActivity.IntentForResult? = null
        // Takes the picker request off the queue; its intent is used to route the result back.
        waitFor("the album") { picker = shadowOf(activity).nextStartedActivityForResult; picker != null }
        shadowOf(activity).receiveResult(picker!!.intent, Activity.RESULT_OK, album(count))
    }
}
