/*
 * Pairs a channel entry with its channel type, which defaults to NEWS, and a mutable selected
 * flag.
 */
package com.zennorel.panasia.ui.news_v2.constant

import com.zennorel.panasia.ui.news.model.ChannelListBean

class NewsChannelInfo(
    val channelListBean: ChannelListBean,
    val newsChannelType: NewsChannelType = NewsChannelType.NEWS,
    var selected: Boolean = false
)
