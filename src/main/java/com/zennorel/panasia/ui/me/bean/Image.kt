/*
 * Describes one image by its URL, width and height; each @SerializedName repeats the property
 * name.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("height")
    val height: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: Int
)
