package com.zennorel.push

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * The Activity that will be launched once the Notification is clicked.
 *
 */
class NotifyActivity : FragmentActivity() {

    /**
     * Opened only as a notification target; it closes immediately, so tapping brings up no screen
     * of its own.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
