/*
 * Subscriber for a buffered click stream. Each list it receives holds the tab positions clicked
 * within one window, and a list of two or more becomes a MainTabRefreshEvent.
 */
package com.zennorel.panasia.ui.main.activity

import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.main.event.MainTabRefreshEvent
import io.reactivex.functions.Consumer

/**
 * Receives the tab positions buffered from clicks and posts a refresh for a double click.
 */
class DoubleClickTabRefresher : Consumer<List<Int>> {
    override fun accept(t: List<Int>) = refreshTab(t)

    // More than one click collected in the window counts as a double click on the first tab position.
    private fun refreshTab(t: List<Int>) {
        // A single click in the window is ignored.
        if (t.size > 1) {
            // For example, [2, 2] refreshes tab 2, and [1, 3] refreshes tab 1.
            val position = t[0]
            postEvent(MainTabRefreshEvent(position))
        }
    }
}
