/*
 * Immutable value holding an image's pixel width and height, its URL and a thumbnail URL.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class ImageBean(
        val height: Int,
        val url: String,
        val width: Int,
        val thumb_url: String
)
