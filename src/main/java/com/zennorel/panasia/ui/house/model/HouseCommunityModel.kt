/*
 * Holds one house listing decoded from JSON. Gson's @SerializedName ties each Kotlin property to
 * its snake_case key, and several values arrive both raw and as display text.
 */
package com.zennorel.panasia.ui.house.model

import com.google.gson.annotations.SerializedName

/**
 * Pairs such as area/areaStr, price/priceStr and direction/directionName keep the raw value beside
 * a ready-made label. Price is a String, so numeric use needs parsing.
 */
data class HouseCommunityModel(
    @SerializedName("area")
    val area: Double,
    @SerializedName("area_str")
    val areaStr: String,
    @SerializedName("copy_url")
    val copyUrl: String,
    @SerializedName("create_time")
    val createTime: Int,
    @SerializedName("direction")
    val direction: Int,
    @SerializedName("direction_name")
    val directionName: String,
    @SerializedName("distribution")
    val distribution: String,
    @SerializedName("house_id")
    val houseId: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("livingrooms")
    val livingrooms: Int,
    @SerializedName("picture")
    val picture: List<String>,
    @SerializedName("price")
    val price: String,
    @SerializedName("price_str")
    val priceStr: String,
    @SerializedName("rooms")
    val rooms: Int,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("title")
    val title: String,
    @SerializedName("toilets")
    val toilets: Int
)
