/*
 * Mutable holder for startup data: member info, news, video, area and bottom-navigation channel
 * lists, and the selected channels; fields keep their defaults until assigned.
 */
package com.zennorel.panasia.ui.news.model

import com.zennorel.panasia.ui.me.bean.MemberInfo

class IndexBean {
    var member_info: MemberInfo? = null
    var version: String = ""
    var userid: String = ""
    var news_channel_list: List<ChannelListBean>? = null
    var video_channel_list: List<ChannelListBean>? = null
    var video_limit_time: Int = 40
    var select_news_channel: String = ""
    var select_video_channel: String = ""
    var news_ad_location: List<Int> = arrayListOf()       // 新闻列表中显示广告的位置
    var area_list: List<ChannelListBean>? = null
    var bottom_nav_list: List<ChannelListBean>? = null
    val start_up_time: Int = 3
    var img_expire_time: Int = 0

    override fun toString(): String {
        // Prints null as the size when the news list is null, e.g. a:b - news_channel_list:null.
        return "$select_news_channel:$select_video_channel - news_channel_list:${news_channel_list?.size}"
    }

}
