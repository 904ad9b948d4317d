/*
 * Gson-mapped model of one section, holding its news list together with paging and count fields.
 */
package com.zennorel.panasia.ui.news_v2.constant

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName fixes the JSON key, so the Kotlin properties can be renamed without changing
 * how the JSON is parsed.
 */
data class Section(
        @SerializedName("create_time")
        val createTime: Int,
        @SerializedName("hot_event_id")
        val hotEventId: Int,
        @SerializedName("id")
        val id: Int,
        @SerializedName("is_have_data")
        val isHaveData: Int,
        @SerializedName("news_list")
        val newsList: List<News>,
        @SerializedName("news_total")
        val newsTotal: Int,
        @SerializedName("page_no")
        val pageNo: Int,
        @SerializedName("title")
        val title: String
)
