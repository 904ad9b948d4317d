/*
 * Carries a tapped link's URL to subscribers of the default EventBus, and post creates and sends
 * it in one call.
 */
package com.zennorel.business.emoji.span

import org.greenrobot.eventbus.EventBus

/**
 * A link in an EmojiSpannableString was tapped.
 */
class UrlClickEvent(val url: String) {
    companion object {
        /** Posts the event on the EventBus. */
        fun post(url: String) {
            EventBus.getDefault().post(UrlClickEvent(url))
        }
    }
}
