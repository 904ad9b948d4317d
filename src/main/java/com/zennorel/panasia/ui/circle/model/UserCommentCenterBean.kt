/*
 * Carries a user's profile fields and activity counts. Gson fills it from JSON, with each
 * @SerializedName mapping a snake_case key onto a property. The country, province, type and status
 * values are plain Ints, and the focus flag is also an Int rather than a Boolean.
 */
package com.zennorel.panasia.ui.circle.model

import com.google.gson.annotations.SerializedName

/**
 * Only countryName, provinceName and isFocus have defaults, so a Kotlin caller must pass every
 * other argument; all properties are read-only, so changing one means calling copy().
 */
data class UserCommentCenterBean(
    /**
     * 点赞数
     */
    @SerializedName("admire_count")
    val admireCount: Int,
    /**
     * 评论数
     */
    @SerializedName("comment_count")
    val commentCount: Int,
    @SerializedName("country_name")
    val countryName: String = "",
    /**
     * 粉丝
     */
    @SerializedName("fans_count")
    val fansCount: Int,
    /**
     * 关注人数
     */
    @SerializedName("focus_count")
    val focusCount: Int,
    @SerializedName("head_img")
    val headImg: String,
    @SerializedName("id")
    val id: String,
    /**
     * 国家id
     */
    @SerializedName("media_country_id")
    val mediaCountryId: Int,
    @SerializedName("media_desc")
    val mediaDesc: String,
    @SerializedName("media_name")
    val mediaName: String,
    @SerializedName("media_province_id")
    val mediaProvinceId: Int,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("province_name")
    val provinceName: String = "",
    @SerializedName("publish_count")
    val publishCount: Int,
    @SerializedName("unread_msg_count")
    val unreadMsgCount: Int,
    /**
     * 是否关注
     */
    @SerializedName("is_focus")
    val isFocus: Int = 0,
    /**
     * 用户类型
     */
    @SerializedName("media_type")
    val media_type: Int,
    /**
     * 申请的传媒范围
     */
    @SerializedName("scope_name")
    val scope_name: String,
    @SerializedName("introduce")
    val introduce: String,
    @SerializedName("media_status")
    val media_status: Int
)
