package com.zennorel.panasia.ui.news.model

/**
 * One entertainment ranking list in full (?ct=news&ac=entertainment_detail).
 */
data class EntertainmentDetailBean(
    var id: Int = 0,
    var title: String = "",
    var rank_list: List<RankListBean> = emptyList()
)
