package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

/**
 * An article was deleted from its detail page: lists of that module and channel drop it.
 */
class NewsDeleteEvent(val module: String?, val channelName: String?, val newsId: String?) {
    companion object {
        fun post(module: String?, channelName: String?, newsId: String?) {
            // Any of the three may be null. The event is posted as given.
            EventBusCompat.post(NewsDeleteEvent(module, channelName, newsId))
        }
    }
}
