/*
 * Event carrying a channel entry that was updated.
 */
package com.zennorel.panasia.ui.news_v2.event

import com.zennorel.panasia.ui.news.model.ChannelListBean

class NewsChannelUpdateEvent(val channel: ChannelListBean)
