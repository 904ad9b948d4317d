package com.zennorel.panasia.ui.circle.model

/**
 * A music file on the device (read by AudioUtils from the media store): shown in the music list
 * and attached to a new post; duration in milliseconds, size in bytes.
 */
data class Song(
    var title: String = "",
    var singer: String = "",
    var path: String = "",
    var duration: Long = 0,
    var size: Long = 0
)
