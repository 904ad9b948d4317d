/*
 * A follow button that swaps its color, background, icon and text between a red add look and a
 * gray look whose text is the unfollow string. setEnabled and setFollowState keep the follow state
 * in enabledState, which isEnabled returns in place of the framework flag. setFollowState treats
 * status 2 as mutual follow and sends every other status through setEnabled.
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

open class CircleFollowBgRedNewsButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var grayColor = Color.parseColor("#A6A6A6")
    private var blueColor = Color.parseColor("#3176E6")
    private var enabledState = true
    init {
        setBackgroundResource(R.drawable.circle_selector_follow_bg_red_new2)
        setTextColor(ContextCompat.getColor(context, R.color.color_ff4439))
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_redplus.getDrawableWithBounds(), null, null, null)
        text = R.string.circle_follow_enable.getString4()
    }

    /**
     * True shows the gray unfollow look with no icon, and false shows the red add look that init
     * also sets. Because super.setEnabled is not called, the view's framework enabled flag is left
     * as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        enabledState = enabled
        if (enabled) {
            setTextColor(grayColor)
            setBackgroundResource(R.drawable.circle_selector_follow_bg_new2)
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            text = R.string.unfollow_button.getString4()
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.color_ff4439))
            setBackgroundResource(R.drawable.circle_selector_follow_bg_red_new2)
            setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_redplus.getDrawableWithBounds(),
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
     * A miss is cached as null and still counts as a miss, so findViewById runs again for that id.
     * Since a TextView has no children, the lookup can only find this view itself.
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

    /**
     * Empties the map but keeps it, so later lookups refill the same instance.
     */
    open fun clearCache() {
        viewCache?.clear()
    }
}
