/*
 * Praise message record whose is_read and from_news_id fields can be reassigned, with from_news_id
 * defaulting to "0".
 */
package com.zennorel.panasia.ui.me.bean

data class PraiseMsgModel(
    val describe: String,
    val foreign_id: String,
    val id: Int,
    var is_read: Int,
    val like_content: LikeContent,
    val title: String,
    val type: Int,
    var from_news_id: String = "0",
)
