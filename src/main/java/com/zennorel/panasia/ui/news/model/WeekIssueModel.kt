package com.zennorel.panasia.ui.news.model

import com.google.gson.annotations.SerializedName

/**
 * One issue of the weekly hot list: its id, title and cover.
 */
data class WeekIssueModel(
    var id: String = "",
    var title: String = "",
    @SerializedName("cover_img")
    var coverImg: String = ""
)
