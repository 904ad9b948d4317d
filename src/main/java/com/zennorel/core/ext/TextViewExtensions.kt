/*
 * Extension functions for TextView that add clickable or colored spans, a strike-through flag, a
 * capped badge count and compound drawables. Each span helper builds a new SpannableString from
 * the given content and assigns it as the text, so any earlier text and spans are replaced. The
 * click helpers also install LinkMovementMethod, without which a ClickableSpan gets no touch
 * events, and make the press highlight transparent. The drawable setters all go through
 * setCompoundDrawablesWithIntrinsicBounds, which sets all four sides in one call.
 */
package com.zennorel.core.ext

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.zennorel.core.R
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible

/**清空TextView四周的图标**/
fun TextView.clearDrawable() {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
}

/**
 * 局部字符串点击
 */
fun TextView.clickSpan(content: String, heightText: String, block: () -> Unit) {
    // Only the first occurrence is clickable: for content "Agree to Terms" and "Terms", start is 9
    // and the span covers 9 to 14. If the text is not found, the TextView is left unchanged.
    val start = content.indexOf(heightText)
    if (start < 0) return
    val spannableString = SpannableString(content)

    spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            block()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Takes the TextView's own link text color rather than a fixed color.
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }, start, start + heightText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    text = spannableString
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

/**
 * 删除线
 */
fun TextView.strikethrough() {
    // This assignment replaces the whole flag set, so only anti-aliasing and strike-through remain
    // afterwards.
    paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
}

/**
 * 在content后追加可点击的号码, 点击时回调该号码
 */
fun TextView.phoneclickSpan(content: String, phone: String, color: Int = getColorRes(R.color.color_315395), block: (String) -> Unit) {
    val spannableStringBuilder = SpannableStringBuilder()
    val spannableString = SpannableString(phone)

    spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            val text = spannableString.toString()
            block(text)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = false
        }
    }, 0, phone.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    // The result is content, a space, then the number; only the number part carries the clickable
    // span.
    spannableStringBuilder.append(content).append(" ").append(spannableString)
    text = spannableStringBuilder
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

/**
 * 字符串高亮显示
 * heightText: 需要突出显示的字符串,可取多个, 各取第一个匹配位置
 */
fun TextView.colorSpan(content: String, heightText: Array<String>, color: Int = getColorRes(R.color.color_315395)) {
    val builder = SpannableString(content)
    heightText.forEach {
        // Each string is colored only at its first match: for content "a b a" and ["a"], only
        // index 0 is colored. Strings that are not found are skipped.
        val start = content.indexOf(it)
        if (start < 0) return@forEach
        builder.setSpan(ForegroundColorSpan(color), start, start + it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    text = builder
}

fun TextView.setRedCount(redCount: Int) {
    if (redCount > 0) {
        visible()
        // Counts of 99 and above show as 99, and zero or negative counts hide the view.
        text = if (redCount >= 99) {
            99.toString()
        } else {
            redCount.toString()
        }
    } else {
        gone()
    }
}

/**
 * The non-null assertion throws if the resource cannot be loaded. Each setter also clears the
 * other three sides.
 */
fun TextView.setLeftDrawable(@DrawableRes resource: Int) = this.setLeftDrawable(ContextCompat.getDrawable(context, resource)!!)
fun TextView.setToptDrawable(@DrawableRes resource: Int) = this.setToptDrawable(ContextCompat.getDrawable(context, resource)!!)
fun TextView.setRightDrawable(@DrawableRes resource: Int) = this.setRightDrawable(ContextCompat.getDrawable(context, resource)!!)
fun TextView.setBottomDrawable(@DrawableRes resource: Int) = this.setBottomDrawable(ContextCompat.getDrawable(context, resource)!!)

fun TextView.setLeftDrawable(drawable: Drawable): Unit = this.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

fun TextView.setToptDrawable(drawable: Drawable): Unit = this.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)

fun TextView.setRightDrawable(drawable: Drawable?): Unit = this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

fun TextView.setLeftAndRightDrawable(left: Drawable?, right: Drawable?): Unit = this.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null)

fun TextView.setBottomDrawable(drawable: Drawable?): Unit = this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
