/*
 * Gson builds this data class from JSON, matching each property through its @SerializedName key.
 */
package com.zennorel.panasia.ui.news_v2.constant

import com.google.gson.annotations.SerializedName

/**
 * Only coverImg is nullable with a default, so code reading it must allow a response without cover
 * images.
 */
data class Info(

    @field:SerializedName("channels")
    val channels: String,

    @field:SerializedName("countrys")
    val countrys: String,

    @field:SerializedName("cover_img")
    val coverImg: List<String>? = null,

    @field:SerializedName("create_time")
    val createTime: Int,

    @field:SerializedName("describe")
    val describe: String,

    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("title")
    val title: String,

    @field:SerializedName("type")
    val type: Int
)
