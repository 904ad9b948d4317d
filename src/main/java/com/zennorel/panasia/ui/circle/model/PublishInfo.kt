package com.zennorel.panasia.ui.circle.model

import com.google.gson.annotations.SerializedName

/**
 * @Description: 用途：朋友圈发布bean
 */

data class PublishInfo(
    @SerializedName("admire_total")
    val admireTotal: Int,
    @SerializedName("audit_time")
    val auditTime: Int,
    @SerializedName("browse_total")
    val browseTotal: Int,
    @SerializedName("comment_count")
    val commentCount: Int,
    @SerializedName("content")
    val content: String,
    @SerializedName("copy_url")
    val copyUrl: String,
    @SerializedName("create_date")
    val createDate: String,
    @SerializedName("create_time")
    val createTime: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: List<Any>,
    @SerializedName("image_size")
    val imageSize: String,
    @SerializedName("is_admire")
    val isAdmire: Int,
    @SerializedName("is_focus")
    val isFocus: Int,
    @SerializedName("member_id")
    val memberId: String,
    @SerializedName("member_info")
    val memberInfo: MemberInfo,
    @SerializedName("share_total")
    val shareTotal: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("video")
    val video: String
)
