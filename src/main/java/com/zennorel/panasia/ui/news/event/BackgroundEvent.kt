package com.zennorel.panasia.ui.news.event

import org.greenrobot.eventbus.EventBus

/**
 * Posted when the app goes to the background; carries no data.
 */
class BackgroundEvent {
    companion object {
        @JvmStatic
        fun post() {
            // Each call posts a new instance on the default bus; subscribers receive it by type.
            EventBus.getDefault().post(BackgroundEvent())
        }
    }
}
