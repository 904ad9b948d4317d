/*
 * Long-press handler for the AboutActivity version label that opens the test-environment switching
 * screen.
 */
package com.zennorel.panasia.ui.me.activity

import android.view.View
import com.zennorel.panasia.ui.login.activity.SwitchTestEnvironmentActivity

internal class AboutLongClickListener(private val activity: AboutActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        SwitchTestEnvironmentActivity.start(activity)
        return true
    }

}
