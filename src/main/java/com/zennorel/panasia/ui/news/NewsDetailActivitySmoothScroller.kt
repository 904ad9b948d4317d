package com.zennorel.panasia.ui.news

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

// Scrolls in a fixed short time and snaps the target item to the top
class NewsDetailActivitySmoothScroller internal constructor(
    context: Context
) : LinearSmoothScroller(context) {
    /**
     * Every scroll takes 50 ms whatever its distance, so long jumps look as quick as short ones.
     */
    override fun calculateTimeForScrolling(dx: Int): Int {
        return 50
    }

    /**
     * SNAP_TO_START lines the target item's top up with the list's top.
     */
    protected override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
