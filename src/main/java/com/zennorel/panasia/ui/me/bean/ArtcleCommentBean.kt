/*
 * Describes one comment read from JSON, with its text, author details, counts, attached news and a
 * type code; SerializedName maps each snake_case key onto a camelCase property, and the flags
 * isAdmire and isAnonym stay Int rather than Boolean.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

data class ArtcleCommentBean(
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
    @SerializedName("member_head_img")
    val memberHeadImg: String,
    @SerializedName("member_id")
    val memberId: String,
    @SerializedName("member_level_id")
    val memberLevelId: Int,
    @SerializedName("member_nickname")
    val memberNickname: String,
    @SerializedName("news_info")
    val newsInfo: NewsInfo,
    @SerializedName("reply_total")
    val replyTotal: Int,
    @SerializedName("type")
    val type: Int
){
    /**
     * Seven named integer codes, 1 through 7, kept beside the type property, which is also an Int,
     * so callers can compare type against a name instead of a bare number.
     */
    companion object {
        const val NEW_TYPE = 1
        const val CIRCLE_TYPE = 2
        const val CAR_NEW_TYPE = 3
        const val LOCAL_SERVICE_NEW_TYPE = 4
        const val HOUSE_NEW_TYPE = 5
        const val EDUCATION_NEW_TYPE = 6
        const val HELP_NEW_TYPE = 7
    }
}
