package com.zennorel.panasia.ui.news.utils

import android.widget.TextView

/**
 * Folds and unfolds a long text by its number of lines.
 */
object TextViewUnfoldUtils {
    @JvmStatic
    fun setMaxLines(textView: TextView, maxLines: Int) {
        // A large value unfolds the text and a small one folds it.
        textView.maxLines = maxLines
        textView.requestLayout()
    }
}
