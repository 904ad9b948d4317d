/*
 * Pairs a thumbnail URL with a full URL, the same shape as HeadImg.
 */
package com.zennorel.panasia.ui.me.bean

data class ImageInfo(
    val thumb_url: String,
    val url: String
)
