/*
 * Builds rounded-corner background drawables from per-corner radii and a fill color. When a second
 * color is given, the shape is wrapped in a state list that shows that color when pressed or
 * disabled. Both shapes come from getRoundedRectShape, which passes each radius through
 * scaleToPxInt. getResourceUri separately turns a resource id into an android.resource URI.
 */
package com.zennorel.core.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorInt
import com.zennorel.core.ext.scaleToPxInt

object DrawableUtils {
    /**
     * 创建圆角背景
     * @param topLeft Int
     * @param topRight Int
     * @param bottomLeft Int
     * @param bottomRight Int
     * @param backgroundColor Int
     * @param borderColor Int 按下及禁用状态的颜色，0 表示不使用状态背景
     * @return Drawable
     */
    fun createRoundedBackground(
            topLeft: Int = 0,
            topRight: Int = 0,
            bottomLeft: Int = 0,
            bottomRight: Int = 0,
            @ColorInt backgroundColor: Int,
            @ColorInt borderColor: Int = 0): Drawable {

        val backgroundDrawable = ShapeDrawable(getRoundedRectShape(topLeft, topRight, bottomLeft, bottomRight)).apply {
            paint.color = backgroundColor
        }
        val borderDrawable = ShapeDrawable(getRoundedRectShape(topLeft, topRight, bottomLeft, bottomRight)).apply {
            paint.color = borderColor
        }
        // 0 is the marker for "no state colors", so a state color whose int value is 0 cannot be
        // requested; in that case the plain fill drawable is returned.
        return if (borderColor != 0) {
            StateListDrawable().apply {
                // StateListDrawable uses the first entry whose state set matches, so disabled and
                // pressed come before the empty set, which acts as the fallback; putting the empty
                // set first would make it match every state.
                addState(intArrayOf(-android.R.attr.state_enabled), borderDrawable)
                addState(intArrayOf(android.R.attr.state_pressed), borderDrawable)
                addState(intArrayOf(), backgroundDrawable)
            }
        } else backgroundDrawable
    }

    /**
     * RoundRectShape takes eight values as x/y pairs clockwise from top-left, so bottomRight is
     * placed before bottomLeft. Each corner repeats one value, giving circular corners, and the
     * null inset makes a filled shape rather than a ring.
     */
    private fun getRoundedRectShape(topLeft: Int, topRight: Int, bottomLeft: Int, bottomRight: Int): RoundRectShape =
            RoundRectShape(floatArrayOf(
                    topLeft.scaleToPxInt().toFloat(), topLeft.scaleToPxInt().toFloat(),
                    topRight.scaleToPxInt().toFloat(), topRight.scaleToPxInt().toFloat(),
                    bottomRight.scaleToPxInt().toFloat(), bottomRight.scaleToPxInt().toFloat(),
                    bottomLeft.scaleToPxInt().toFloat(), bottomLeft.scaleToPxInt().toFloat()
            ), null, null)

    fun getResourceUri(context: Context, resId: Int): Uri {

        val resources: Resources = context.resources
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + resources.getResourcePackageName(resId)
                + '/' + resources.getResourceTypeName(resId)
                + '/' + resources.getResourceEntryName(resId)
        )

    }

}
