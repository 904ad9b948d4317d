package com.zennorel.panasia.ui.me.bean

/**
 * One comment notification. Field names are the JSON keys; is_read changes when it is read.
 */
data class CommentMsgModel(
    val describe: String,
    val foreign_id: String,
    val id: Int,
    var is_read: Int,
    val comment_content: CommentContent,
    val title: String,
    val type: Int,
    var from_news_id: String = "0",
)

/**
 * Who commented and what on: the new comment, the content it replies to, and the news it sits
 * under (null when it is not under a news item).
 */
data class CommentContent(
    val current_comment_user: CurrentCommentUser,
    val current_comment: CurrentComment,
    val comment_reply: CommentReply,
    val music: MusicInfo?,
    val news_info: NewsInfoMessage?
)

/**
 * The content that was commented on: its text, pictures or video cover.
 */
data class CommentReply(
    val text: String,
    val image: List<ImageInfo>?,
    val video_cover: ImageInfo?
)
