package com.zennorel.panasia.ui.circle.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * The refresh header of the circle lists: one line of text naming the list being refreshed
 * ("pull down", "release" and "refreshing" hints set by the list).
 */
class NewsRefreshHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), RefreshHeader {

    private var pullDownHint: CharSequence = ""
    private var releaseHint: CharSequence = ""
    private var refreshingHint: CharSequence = ""

    /**
     * The header is a single centred text line. Its vertical padding is 12dp, for example 36px at
     * density 3.
     */
    init {
        gravity = Gravity.CENTER
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, pad, 0, pad)
    }

    /**
     * Setting the pull-down hint also shows it, since that is the header's starting text. The
     * other two hints are only stored.
     */
    fun setPullDownHint(hint: CharSequence) {
        pullDownHint = hint
        text = hint
    }

    fun setReleaseHint(hint: CharSequence) {
        releaseHint = hint
    }

    fun setRefreshingHint(hint: CharSequence) {
        refreshingHint = hint
    }

    /**
     * The refresh layout uses this text view itself as the header view.
     */
    override fun getView(): View = this
}
