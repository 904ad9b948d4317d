/*
 * Carries the id and name of a tapped person tag to default EventBus subscribers; post creates and
 * sends the event together.
 */
package com.zennorel.business.emoji.span

import org.greenrobot.eventbus.EventBus

/**
 * A person tag in an EmojiSpannableString was tapped.
 */
class PersonClickEvent(val userId: String, val userName: String) {
    companion object {
        /** Posts the event on the EventBus. */
        fun post(userId: String, userName: String) {
            EventBus.getDefault().post(PersonClickEvent(userId, userName))
        }
    }
}
