package com.zennorel.panasia.ui.me.bean

/**
 * The comment part of the unread counts, one entry per source of comments.
 */
data class Comment(
    val circle: Circle,
    val merchant: Merchant,
    val news: News,
    val panasia_help: PanasiaHelp,
    val we_media: WeMedia
)
