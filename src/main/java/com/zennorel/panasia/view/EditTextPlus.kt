package com.zennorel.panasia.view

import android.content.Context
import android.graphics.BitmapFactory
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text box that takes pictures among its text: each picture is written as an img tag holding
 * its uploaded url, and shown from its local file.
 */
class EditTextPlus @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** Inserts, at the cursor, one img tag per uploaded url, shown from the local file beside it. */
    fun insertImages(localImgs: List<String>, urls: List<String>) {
        val width = (width - paddingLeft - paddingRight).takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        localImgs.zip(urls).forEach { (local, url) ->
            val tag = "<img src=\"$url\"/>"
            val span = SpannableString("\n$tag\n")
            BitmapFactory.decodeFile(local)?.let { bitmap ->
                val height = bitmap.height * width / bitmap.width.coerceAtLeast(1)
                val scaled = android.graphics.Bitmap.createScaledBitmap(bitmap, width, height.coerceAtLeast(1), true)
                span.setSpan(ImageSpan(context, scaled), 1, 1 + tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val start = selectionStart.coerceAtLeast(0)
            editableText.insert(start, span)
        }
    }
}
