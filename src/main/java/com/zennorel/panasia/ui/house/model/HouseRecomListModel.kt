package com.zennorel.panasia.ui.house.model

/**
 * 新闻推荐列表
 */
data class HouseRecomListModel(
    val list: List<HouseNewsListModel>
)
