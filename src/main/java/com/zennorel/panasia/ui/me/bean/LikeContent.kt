/*
 * Bundles a liked item's text, images and liking user; the music and video cover may be null.
 */
package com.zennorel.panasia.ui.me.bean

data class LikeContent(
    val image: List<ImageInfo>,
    val like_user: LikeUser,
    val text: String,
    val music: MusicInfo?,
    val video_cover: ImageInfo?
)
