/*
 * Gson-mapped reply comment: each property reads the snake_case JSON key named in its
 * @SerializedName, so the Kotlin names can change freely while the annotation strings must match
 * the payload keys.
 */
package com.zennorel.panasia.ui.circle.model

import com.google.gson.annotations.SerializedName

data class CircleReplyCommentBean(
    @SerializedName("admire_num")
    val admireNum: Int,
    @SerializedName("content")
    val content: String,
    @SerializedName("create_date")
    val createDate: String,
    @SerializedName("create_time")
    val createTime: Int,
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
