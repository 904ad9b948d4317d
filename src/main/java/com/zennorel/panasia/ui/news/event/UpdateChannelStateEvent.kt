package com.zennorel.panasia.ui.news.event

import org.greenrobot.eventbus.EventBus

/**
 * Posted when the subscribed channels were edited, so the news tabs are rebuilt; carries no data.
 */
class UpdateChannelStateEvent {
    companion object {
        @JvmStatic
        fun post() {
            // Each call posts a new instance on the default bus; subscribers receive it by type.
            EventBus.getDefault().post(UpdateChannelStateEvent())
        }
    }
}
