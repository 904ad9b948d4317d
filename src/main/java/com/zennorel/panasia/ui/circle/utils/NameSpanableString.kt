package com.zennorel.panasia.ui.circle.utils

import android.text.Spanned
import android.view.View
import com.zennorel.panasia.ui.circle.model.DynamicCommentModel
import com.zennorel.panasia.ui.circle.model.ReplyLinkModel

/**
 * The head of a comment line: the commenter's name (struck through for non-members), "reply"
 * and the replied member's name when there is one, then each reply link as a tappable text.
 */
class NameSpanableString(bean: DynamicCommentModel, links: List<ReplyLinkModel>) :
    BaseSpannableString(bean.nameStrokeSpan ?: bean.user_name.orEmpty()) {
    init {
        // The arrow and second name appear only when there is a reply name.
        if (!bean.reply_user_name.isNullOrEmpty()) {
            append(" > ").append(bean.reply_user_name)
        }
        links.forEach { link ->
            val start = length
            append(" ").append(link.text.orEmpty())
            // The span starts after the leading space, so only the link text is tappable. For
            // example, "Ann" followed by " Open" gets the span 4 to 8.
            setSpan(Clickable(View.OnClickListener { WebUtils.openUrl(it.context, link.url) }),
                start + 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
