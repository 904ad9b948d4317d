package com.zennorel.panasia.ui.news.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.zennorel.panasia.R

/**
 * The "not interested" popup of a news row: poor quality, a repeat, or the news' source. The
 * choice goes to the listener with the row position, and the popup closes.
 */
class LoseInterestPopup(activity: Activity) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.popup_lose_interest, null),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {
    private var listener: OnLoseInterestListener? = null
    private var source: String? = null
    private var position = 0

    init {
        // A background is set so that touches outside the popup close it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        // Each button sends one reason: poor quality 1/0, repeat 0/1, or the source name with both
        // flags 0.
        contentView.findViewById<View>(R.id.tv_poor_quality).setOnClickListener { choose(1, 0, null) }
        contentView.findViewById<View>(R.id.tv_repeat).setOnClickListener { choose(0, 1, null) }
        contentView.findViewById<View>(R.id.tv_source).setOnClickListener { choose(0, 0, source) }
    }

    /**
     * The listener gets the last position set, which is 0 if setPosition was never called.
     */
    private fun choose(poorQuality: Int, repeat: Int, source: String?) {
        listener?.onLoseInterest(poorQuality, repeat, source, position)
        dismiss()
    }

    fun setOnLoseInterestListener(listener: OnLoseInterestListener): LoseInterestPopup {
        this.listener = listener
        return this
    }

    fun setSource(source: String): LoseInterestPopup {
        this.source = source
        // Until setSource is called, the source button sends null.
        contentView.findViewById<TextView>(R.id.tv_source).text =
            contentView.context.getString(R.string.news_lose_interest_source, source)
        return this
    }

    fun setPosition(position: Int): LoseInterestPopup {
        this.position = position
        return this
    }

    fun showAt(anchor: View) {
        showAsDropDown(anchor)
    }

    interface OnLoseInterestListener {
        /**
         * type and value carry the poor-quality and repeat flags, in that order.
         */
        fun onLoseInterest(type: Int, value: Int, source: String?, position: Int)
    }
}
