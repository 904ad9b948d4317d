/*
 * A blue variant of the follow button. It starts with a blue plus icon and the add text, and
 * switches to a gray followed look when enabled is true. enabledState holds the follow state for
 * isEnabled, and setEnabled and setFollowState are its only writers. setFollowState handles status
 * 2 (mutual follow) itself and hands any other status to setEnabled.
 */
package com.zennorel.panasia.ui.circle.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ext.getString4

open class CircleFollowButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var grayColor = Color.parseColor("#A6A6A6")
    private var blueColor = Color.parseColor("#3176E6")
    private var enabledState = true
    init {
        // The first background set here is the followed one. setEnabled(false) switches to the
        // un-follow background instead, so the add look before and after a state change can
        // differ.
        setBackgroundResource(R.drawable.circle_selector_follow_bg_new2)
        setTextColor(ContextCompat.getColor(context, R.color.color_3176E6))
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_buleplus.getDrawableWithBounds(), null, null, null)
        text = R.string.circle_follow_enable.getString4()
    }

    /**
     * True gives gray text, no icon and the followed string. False gives blue text, the blue plus
     * icon and the add string. Only enabledState is updated, and super.setEnabled is not called.
     */
    override fun setEnabled(enabled: Boolean) {
        enabledState = enabled
        if (enabled) {
            setTextColor(grayColor)
            setBackgroundResource(R.drawable.circle_selector_follow_bg_new2)
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            text = R.string.circle_follow_had.getString4()
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.color_3176E6))
            setBackgroundResource(R.drawable.circle_selector_un_follow_bg_new)
            setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_buleplus.getDrawableWithBounds(),
                null,
                null,
                null
            )
            text = R.string.circle_follow_enable.getString4()
        }
    }

    open fun setFollowState(enabled: Boolean, status: Int) {
        // status 2: following each other
        if (status == 2) {
            enabledState = enabled
            setTextColor(grayColor)
            setBackgroundResource(R.drawable.circle_selector_follow_bg_new2)
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            text = R.string.circle_each_follow_hint.getString4()
        } else {
            isEnabled = enabled
        }
    }

    override fun isEnabled() = enabledState

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Caches results by id, nulls included. A null entry is treated as a miss, so a missing id is
     * looked up again each time.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearCache() {
        viewCache?.clear()
    }
}
