/*
 * Holds one collected news item parsed by Gson, with @SerializedName mapping snake_case JSON keys
 * to camelCase properties.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

/**
 * Counts such as browseTotalStr arrive as ready-made strings, not numbers; id is a String while
 * collectId is an Int, and isCollect is an Int flag.
 */
data class CollectNewsModel(
    @SerializedName("browse_total_str")
    val browseTotalStr: String,
    @SerializedName("collect_id")
    val collectId: Int,
    @SerializedName("collect_time")
    val collectTime: Long,
    @SerializedName("comment_total_str")
    val commentTotalStr: String,
    @SerializedName("cover_img")
    val coverImg: List<String>,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_collect")
    val isCollect: Int,
    @SerializedName("news_type")
    val newsType: Int,
    @SerializedName("school_name")
    val schoolName: String,
    @SerializedName("share_total_str")
    val shareTotalStr: String,
    @SerializedName("video_size_unit")
    val videoSizeUnit: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: Int
)
