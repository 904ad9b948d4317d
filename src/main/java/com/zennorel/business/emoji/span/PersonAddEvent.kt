/*
 * Carries a tapped person's id and name to subscribers of the default EventBus, and post builds
 * and sends the event in one call.
 */
package com.zennorel.business.emoji.span

import org.greenrobot.eventbus.EventBus

/**
 * The tag of a person who has not joined yet was tapped.
 */
class PersonAddEvent(val userId: String, val userName: String) {
    companion object {
        /** Posts the event on the EventBus. */
        fun post(userId: String, userName: String) {
            EventBus.getDefault().post(PersonAddEvent(userId, userName))
        }
    }
}
