/*
 * Inflates the resume's education form and checks its school row's required check. When the row is
 * empty, checkEmpty returns true and shows a toast with the prompt joined to the row's label. Once
 * the text field holds a value, it returns false.
 */
package com.zennorel.panasia.ui.job.component

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.zennorel.panasia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The resume forms' required rows: an empty row is refused with its hint and label. */
@RunWith(RobolectricTestRunner::class)
class JobItemViewTest {

    @Test
    fun emptyRowIsRefusedAndFilledRowPasses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val form = activity.layoutInflater.inflate(R.layout.activity_resume_edu_info, null)
        val school = form.findViewById<JobItemView>(R.id.sc_item)

        // checkEmpty returns true when the row is empty, so true here means the row was refused.
        assertTrue(school.checkEmpty())
        // Idling lets the toast posted by the check show before it is read.
        ShadowLooper.idleMainLooper()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        // Prompt and label are joined with no space between them, so the expected text runs the
        // words together.
        assertEquals("Please enterSchool", toast.text.toString())

        school.findViewById<EditText>(R.id.et_content).setText("Royal University")
        assertFalse(school.checkEmpty())
    }
}
