package com.zennorel.panasia.ui.news.utils

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The refresh tip above a news list: it shows, then hides after a short while.
 */
object AnimationUtil {
    /**
     * How long the tip stays fully shown between the 200 ms fade-in and the fade-out.
     */
    private const val TIP_SHOW_MILLIS = 2000L

    @JvmStatic
    fun playTipAnimation(tip: TextView, recyclerView: RecyclerView) {
        tip.visibility = View.VISIBLE
        tip.alpha = 0f
        tip.animate().alpha(1f).setDuration(200).withEndAction {
            tip.animate().alpha(0f).setStartDelay(TIP_SHOW_MILLIS).setDuration(200).withEndAction {
                tip.visibility = View.GONE
                // The view reuses one animator, so the delay is cleared or later animations of
                // this tip would wait too.
                tip.animate().setStartDelay(0)
            }.start()
        }.start()
        recyclerView.scrollToPosition(0)
    }
}
