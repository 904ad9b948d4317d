/*
 * Gson fills id from key "id" and styleNum from key "type".
 */
package com.zennorel.panasia.ui.city.entity

import com.google.gson.annotations.SerializedName

data class WebDetailBean(
    @SerializedName(value = "id") val id: String,
    @SerializedName(value ="type") val styleNum: Int
)
