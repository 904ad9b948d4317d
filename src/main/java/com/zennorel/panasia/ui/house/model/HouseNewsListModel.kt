package com.zennorel.panasia.ui.house.model

/**
 * 新闻列表
 */
data class HouseNewsListModel(
    //评论数
    val comment_count: Int,
    //创建时间
    val create_time: Int,
    //新闻ID
    val id: String,
    //发布人ID
    val member_id: String,
    //图片组
    val picture: List<String>,
    //阅读量
    val reading: Int,
    //新闻来源
    val source: String,
    //来源地址
    val source_url: String?,
    //新闻样式
    val style_num: Int,
    //副标题
    val subtitle: String,
    //主题
    val title: String
)
