/*
 * Pairs a thumbnail URL with a full-size image URL.
 */
package com.zennorel.panasia.ui.me.bean

data class HeadImg(
    val thumb_url: String,
    val url: String
)
