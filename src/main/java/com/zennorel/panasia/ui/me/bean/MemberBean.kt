package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

/**
 * 会员信息
 *
 */
data class MemberBean(
    @SerializedName("head_img") val headImg: String,
    @SerializedName("id") val id: String,
    @SerializedName("level_id") val levelId: Int,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("sex") val sex: Int
)
