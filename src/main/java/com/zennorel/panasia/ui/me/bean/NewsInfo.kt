/*
 * Maps a news item's snake_case JSON keys onto camelCase properties through SerializedName; cover
 * images arrive as a list, and every other field is a non-null String or Int.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

/**
 * createTime is an Int, but the video size and time stay Strings, and the size is kept apart from
 * its unit.
 */
data class NewsInfo(
    @SerializedName("browse_total_str") val browseTotalStr: String,
    @SerializedName("cover_img") val coverImg: List<String>,
    @SerializedName("create_time") val createTime: Int,
    @SerializedName("id") val id: String,
    @SerializedName("member_id") val memberId: String,
    @SerializedName("news_type") val newsType: Int,
    @SerializedName("source") val source: String,
    @SerializedName("source_url") val sourceUrl: String,
    @SerializedName("status") val status: Int,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("title") val title: String,
    @SerializedName("type") val type: Int,
    @SerializedName("video_size") val videoSize: String,
    @SerializedName("video_size_unit") val videoSizeUnit: String,
    @SerializedName("video_time") val videoTime: String,
    @SerializedName("video_url") val videoUrl: String
)
