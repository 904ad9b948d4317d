package com.zennorel.panasia.ui.circle.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import java.util.regex.Pattern

/**
 * Post text with its links made tappable (they open in the web screen), keeping the spans the
 * text already has (search highlights, emoji).
 */
class DynamicContentSpanableString {
    fun buildLinkedText(text: SpannableStringBuilder): SpannableStringBuilder {
        val matcher = Pattern.compile(WebUtils.URL_PATTERN).matcher(text)
        while (matcher.find()) {
            val url = matcher.group()
            // Ignored links stay plain text.
            if (WebUtils.isIgnoredUrl(url)) continue
            // Spans are set on the builder passed in, which is changed in place and returned.
            text.setSpan(BaseSpannableString.Clickable(View.OnClickListener { WebUtils.openUrl(it.context, url) }),
                matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
