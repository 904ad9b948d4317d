package com.zennorel.panasia.ui.news.model

/**
 * The entertainment ranking header of a news page: the channel icon and the ranked lists
 * (each with its first three people) shown above the news.
 */
data class EntertainmentBean(
    var channel_icon_url: String = "",
    var channel_list: List<ChannelListBean> = emptyList()
) {
    /**
     * Named like the news ChannelListBean; inside this class the name means this nested type.
     */
    data class ChannelListBean(
        var id: Int = 0,
        var title: String = "",
        var rank_list: List<RankListBean>? = null
    )
}
