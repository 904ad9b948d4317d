/*
 * Holds one comment record parsed by Gson, each @SerializedName binding a snake_case JSON key to a
 * camelCase property.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

/**
 * Flags such as isAdmire and isAnonym stay Int, createDate and createTime are kept side by side
 * without conversion, and image elements are typed Any, so their shape is left to the caller.
 */
data class CircleCommentBean(
    @SerializedName("admire_num")
    val admireNum: Int,
    @SerializedName("content")
    val content: String,
    @SerializedName("create_date")
    val createDate: String,
    @SerializedName("create_time")
    val createTime: Long,
    @SerializedName("foreign_id")
    val foreignId: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: List<Any>,
    @SerializedName("is_admire")
    val isAdmire: Int,
    @SerializedName("is_anonym")
    val isAnonym: Int,
    @SerializedName("level_id")
    val levelId: Int,
    @SerializedName("member_head_img")
    val memberHeadImg: String,
    @SerializedName("member_id")
    val memberId: String,
    @SerializedName("member_level_id")
    val memberLevelId: Int,
    @SerializedName("member_nickname")
    val memberNickname: String,
    @SerializedName("publish_info")
    val publishInfo: PublishInfo,
    @SerializedName("reply_total")
    val replyTotal: Int,
    @SerializedName("type")
    val type: Int
)
