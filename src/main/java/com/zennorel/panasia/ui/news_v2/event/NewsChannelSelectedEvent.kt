/*
 * Event carrying the channel entry that was selected.
 */
package com.zennorel.panasia.ui.news_v2.event

import com.zennorel.panasia.ui.news.model.ChannelListBean

class NewsChannelSelectedEvent(val channel: ChannelListBean)
