/*
 * Describes one detail record as Gson reads it from JSON. Each property is bound by
 * @SerializedName to a snake_case key, so renaming a Kotlin property leaves parsing unchanged.
 * PagDetailModel reaches this record through its "info" key.
 */
package com.zennorel.panasia.ui.pag.model

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("browse_increment")
    val browseIncrement: Int,
    @SerializedName("browse_total")
    val browseTotal: Int,
    @SerializedName("browse_total_str")
    val browseTotalStr: String,
    @SerializedName("cover_img")
    val coverImg: List<String>,
    @SerializedName("describe")
    val describe: String,
    @SerializedName("detail_head_img")
    val detailHeadImg: List<String>,
    @SerializedName("icon_ids")
    val iconIds: List<String>,
    @SerializedName("id")
    val id: Int,
    @SerializedName("issue_time")
    val issueTime: Int,
    @SerializedName("news_total")
    val newsTotal: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("title")
    val title: String
)
