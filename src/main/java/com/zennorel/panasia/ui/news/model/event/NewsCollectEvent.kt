package com.zennorel.panasia.ui.news.model.event

import org.greenrobot.eventbus.EventBus

/**
 * Posted when a collected news is removed from the collection, with that news id.
 */
class NewsCollectEvent(val news_id: String) {
    companion object {
        @JvmStatic
        fun post(newsId: String) {
            // Subscribers find the removed news by news_id; each call posts a new event.
            EventBus.getDefault().post(NewsCollectEvent(newsId))
        }
    }
}
