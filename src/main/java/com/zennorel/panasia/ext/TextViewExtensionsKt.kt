/*
 * TextView helpers that show a capped badge count, set a compound drawable on one side, and make
 * one substring clickable. Each drawable setter passes all four sides to
 * setCompoundDrawablesWithIntrinsicBounds, so setting one side clears the other three. The
 * resource-id overloads resolve the drawable with ContextCompat and forward to the Drawable
 * overloads.
 */
package com.zennorel.panasia.ext

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible

fun TextView.setRedCount(count: Int) {
    // Zero or negative counts hide the view; higher counts are capped, so 5 shows "5" while 99 and
    // 150 both show "99".
    if (count > 0) {
        visible()
        text = if (count >= 99) "99" else "$count"
    } else {
        gone()
    }
}

/**
 * 加载左侧图片
 * @param resource [Int]
 */
fun TextView.setLeftDrawable(@DrawableRes resource: Int) {
    // The !! throws NullPointerException if ContextCompat returns no drawable for the resource.
    setLeftDrawable(ContextCompat.getDrawable(context, resource)!!)
}

/**
 * 加载上部图片
 * @param resource [Int]
 */
fun TextView.setToptDrawable(@DrawableRes resource: Int) {
    setToptDrawable(ContextCompat.getDrawable(context, resource)!!)
}

/**
 * 加载右侧图片
 * @param resource [Int]
 */
fun TextView.setRightDrawable(@DrawableRes resource: Int) {
    setRightDrawable(ContextCompat.getDrawable(context, resource)!!)
}

/**
 * 加载底部图片
 * @param resource [Int]
 */
fun TextView.setBottomDrawable(@DrawableRes resource: Int) {
    setBottomDrawable(ContextCompat.getDrawable(context, resource)!!)
}

fun TextView.setLeftDrawable(drawable: Drawable?) {
    // Intrinsic bounds draw the drawable at its natural size, and passing null clears every side.
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setToptDrawable(drawable: Drawable) {
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}

fun TextView.setRightDrawable(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

fun TextView.setBottomDrawable(drawable: Drawable) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
}

fun TextView.clearDrawable() {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
}

/**
 * 设置textView部分文本可以点击响应事件
 * @receiver TextView
 * @param content String
 * @param heightText String
 * @param block Function0<Unit>
 */
fun TextView.clickSpan(
    content: String,
    heightText: String, block: () -> Unit
) {
    //设置文本
    val start: Int = content.indexOf(heightText)
    // Only the first occurrence of heightText becomes clickable; for content "read the terms" and
    // heightText "terms" the span covers 9 to 14.
    val span = SpannableString(content)

    //设置点击事件
    val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            block.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // The super call applies link styling, and then the color is set back to the link
            // color and the underline removed.
            super.updateDrawState(ds)
            //去除超链接的下划线
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    span.setSpan(
        clickableSpan,
        start,
        start + heightText.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )

    // The ClickableSpan receives touches only through LinkMovementMethod, and the transparent
    // highlight color hides the tint drawn over the span when it is pressed.
    this.text = span
    //开始响应点击事件
    this.movementMethod = LinkMovementMethod.getInstance()

    //设置TextView的背景颜色
    this.highlightColor = Color.TRANSPARENT
}
