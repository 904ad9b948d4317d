/*
 * User-profile follow button built on CircleFollowButton. It overrides every state method and
 * keeps its own enabledState, so the parent's copy of that flag is not touched through these
 * paths. It switches between a white-on-blue add look and a dark followed look, and status 2 gets
 * a dedicated mutual-follow look with its own icon.
 */
package com.zennorel.panasia.ui.circle.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig

class CircleUserFollowButton(context: Context, attrs: AttributeSet?) : CircleFollowButton(context, attrs) {
    private var redColor = Color.parseColor("#ff4439")
    private var darkColor = Color.parseColor("#292929")
    private var enabledState = true
    init {
        setBackgroundResource(R.drawable.circle_selector_follow_bg_bule)
        setTextColor(ContextCompat.getColor(context, R.color.white))
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_userfollow_tag.getDrawableWithBounds(), null, null, null)
        text = R.string.circle_follow_enable.getString4()
    }

    /**
     * True gives dark text, the rounded background, scaled padding, no icon and the followed text.
     * Padding is set only in this branch, so after a later false it keeps that padding.
     */
    override fun setEnabled(enabled: Boolean) {
        enabledState = enabled
        if (enabled) {
            setTextColor(darkColor)
            setBackgroundResource(R.drawable.shape_me_filletback)
            setPadding(scaleByConfig(28),scaleByConfig(5),scaleByConfig(28),scaleByConfig(5))
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            text = R.string.circle_follow_had.getString4()
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setBackgroundResource(R.drawable.circle_selector_follow_bg_bule)
            setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_userfollow_tag.getDrawableWithBounds(),
                    null,
                    null,
                    null
            )
            text = R.string.circle_follow_enable.getString4()
        }
    }

    override fun setFollowState(enabled: Boolean, status: Int) {
        // status 2: following each other
        if (status == 2) {
            enabledState = enabled
            setTextColor(darkColor)
            setBackgroundResource(R.drawable.circle_user_info_selector_follow)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_circle_user_info_each_focus.getDrawableWithBounds(), null, null, null)
            text = R.string.circle_each_follow_hint.getString4()
        } else {
            isEnabled = enabled
        }
    }

    override fun isEnabled() = enabledState

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Uses this class's own map, separate from the parent's private one. clearCache here empties
     * only this map.
     */
    override fun findCachedView(id: Int): View? {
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

    override fun clearCache() {
        viewCache?.clear()
    }
}
