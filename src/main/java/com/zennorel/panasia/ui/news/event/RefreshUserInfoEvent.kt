package com.zennorel.panasia.ui.news.event

import org.greenrobot.eventbus.EventBus

/**
 * Posted when the member's info (profile, follows) changed and shown user info must be reloaded.
 * Callers post it as post(), send() or newUserInfo(); all three post the same event.
 */
class RefreshUserInfoEvent {
    companion object {
        @JvmStatic
        fun post() {
            EventBus.getDefault().post(RefreshUserInfoEvent())
        }

        /**
         * Only forwards to post(), so subscribers cannot tell which name was called.
         */
        @JvmStatic
        fun send() = post()

        @JvmStatic
        fun newUserInfo() = post()
    }
}
