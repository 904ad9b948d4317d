/*
 * Describes one city icon entry, and Gson maps each property to its JSON key through
 * @SerializedName.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * Only pid has a default, which is 0, so Kotlin callers may leave it out. The "is_jump" key maps
 * to isJump.
 */
data class CityIconModel(
    @SerializedName("icon") val icon: String,
    @SerializedName("is_jump") val isJump: Int,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: Int,
    @SerializedName("pid") val pid: Int = 0,
    @SerializedName("location") val location: Int,
    @SerializedName("url") val url: String
)
