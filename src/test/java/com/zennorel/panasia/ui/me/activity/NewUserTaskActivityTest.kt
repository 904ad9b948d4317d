/*
 * Goes from the task screen to the newcomer tasks and checks how finished and open tasks are
 * shown. The task screen's newcomer entry only becomes visible after loading. Tapping it closes
 * the task screen and starts NewUserTaskActivity. There a finished task shows its finished mark
 * and no button, and tapping an open task's button closes the newcomer screen.
 */
package com.zennorel.panasia.ui.me.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.launch
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import com.zennorel.panasia.ui.me.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewUserTaskActivityTest {

    @Test
    fun listsTheNewcomerTasksAndOpensTheProfileTask() {
        signInMember()
        val tasks = launch(TaskActivity::class.java)
        // The entry is hidden until the task data arrives, so a click before this wait would have
        // nothing to act on.
        awaitMe { tasks.findViewById<View>(R.id.iv_new_user).visibility == View.VISIBLE }
        tasks.findViewById<View>(R.id.iv_new_user).performClick()
        assertTrue(tasks.isFinishing)
        val newcomer = Robolectric.buildActivity(NewUserTaskActivity::class.java, nextScreen()).setup().get()
        newcomer.awaitText("Like content")

        val list = newcomer.findViewById<RecyclerView>(R.id.rv_list)
        // Rows are searched among laid-out children; awaitText has already measured the list, so
        // they exist.
        val finished = (0 until list.childCount).map { list.getChildAt(it) }.first { "Complete your profile" in it.texts() }
        assertEquals(View.VISIBLE, finished.findViewById<View>(R.id.iv_finish_task).visibility)
        // assertNotEquals allows either INVISIBLE or GONE for the button of a finished task.
        assertNotEquals(View.VISIBLE, finished.findViewById<View>(R.id.rb_finish).visibility)
        val open = (0 until list.childCount).map { list.getChildAt(it) }.first { "Like content" in it.texts() }
        // Tapping an open task's button closes this screen, which the check below confirms.
        open.findViewById<View>(R.id.rb_finish).performClick()
        assertTrue(newcomer.isFinishing)
    }
}
