/*
 * Member profile read from JSON by Gson; @SerializedName maps snake_case keys such as head_img and
 * level_id to camelCase properties.
 */
package com.zennorel.panasia.ui.circle.model

import com.google.gson.annotations.SerializedName

data class MemberInfo(
    @SerializedName(value = "head_img")
    val headImg: String,
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "level_id")
    val levelId: Int,
    @SerializedName(value = "nickname")
    val nickname: String,
    @SerializedName(value = "sex")
    val sex: Int
)
