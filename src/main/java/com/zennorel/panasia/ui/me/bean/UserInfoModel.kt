/*
 * Carries one user's account and profile data as a single immutable value, built from a JSON
 * object whose snake_case keys are bound to properties through Gson's @SerializedName. It groups
 * profile text, several counters, a set of media_ prefixed fields with their own country, province
 * and status values, three image URL lists, a token string and a nested DrawInfo object. No logic
 * runs here: callers only read the properties, and the Kotlin-generated equals, copy and toString
 * cover every one of them.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Nullable types mark the keys that may arrive missing or null; the three image lists are declared
 * as java.util.ArrayList, so Gson fills them as that concrete type. Because several parameters
 * have no default, there is no no-arg constructor, and Gson creates instances without running this
 * constructor. The defaults on birthday, operatorContact, operatorName and edit_info_gold_number
 * therefore apply only when Kotlin code calls the constructor, while a key absent from the JSON
 * leaves its field at null or 0.
 */
data class UserInfoModel(
    @SerializedName("account")
    val account: String,
    @SerializedName("admire_count")
    val admireCount: Int,
    @SerializedName("audit_fail_reason")
    val auditFailReason: String,
    @SerializedName("auxiliary_information")
    val auxiliaryInformation: String,
    @SerializedName("birthday")
    val birthday: String? = "",
    @SerializedName("business_licence_img")
    val businessLicenceImg: ArrayList<String>?,
    @SerializedName("comment_count")
    val commentCount: Int,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("country_name")
    val countryName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("fans_count")
    val fansCount: Int,
    @SerializedName("focus_count")
    val focusCount: Int,
    @SerializedName("head_img")
    val headImg: String?,
    @SerializedName("id")
    val id: String,
    @SerializedName("identity_card_img")
    val identityCardImg: ArrayList<String>?,
    @SerializedName("interest")
    val interest: String?,
    @SerializedName("introduce")
    val introduce: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("level_id")
    val levelId: Int,
    @SerializedName("media_country_id")
    val mediaCountryId: Int,
    @SerializedName("media_desc")
    val mediaDesc: String?,
    @SerializedName("media_head_img")
    val mediaHeadImg: String?,
    @SerializedName("media_name")
    val mediaName: String?,
    @SerializedName("media_province_id")
    val mediaProvinceId: Int,
    @SerializedName("media_status")
    val mediaStatus: Int,
    @SerializedName("media_type")
    val mediaType: Int,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("operator_contact")
    val operatorContact: String? = "",
    @SerializedName("operator_name")
    val operatorName: String? = "",
    @SerializedName("profession")
    val profession: String?,
    @SerializedName("province_id")
    val provinceId: Int,
    @SerializedName("province_name")
    val provinceName: String?,
    @SerializedName("publish_count")
    val publishCount: Int,
    @SerializedName("reply_msg_notice")
    val replyMsgNotice: Int,
    @SerializedName("scope_id")
    val scopeId: Int,
    @SerializedName("selfmedia_status")
    val selfmediaStatus: Int,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("show_level_ids")
    val showLevelIds: String?,
    @SerializedName("status")
    val status: Int,
    @SerializedName("token")
    val token: String,
    @SerializedName("unread_msg_count")
    val unreadMsgCount: Int,
    @SerializedName("work_proof_img")
    val workProofImg: ArrayList<String>?,
    @SerializedName("is_set_password")
    val is_set_password: Int,
    @SerializedName("from_time")
    val from_time: String,
    @SerializedName("use_gold_format")
    val use_gold_format: String,
    @SerializedName("draw_info")
    val draw_info: DrawInfo,
    @SerializedName("edit_info_gold_number")
    val edit_info_gold_number: Int = 0,
)
