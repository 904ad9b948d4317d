package com.zennorel.panasia.ui.news.event

import org.greenrobot.eventbus.EventBus

/**
 * Posted after the member set or changed the password; carries no data.
 */
class PassWordStateChangeEvent {
    companion object {
        @JvmStatic
        fun changeState() {
            // Each call posts a new instance on the default bus; subscribers receive it by type.
            EventBus.getDefault().post(PassWordStateChangeEvent())
        }
    }
}
