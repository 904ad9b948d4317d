/*
 * Holds one user message as deserialized by Gson, with nested sender and news details, and sorts
 * it into one of three list item kinds through getItemType for a multi-item adapter. The nullable
 * rich-text fields default to null and are mutable, so styled text can be set on the instance
 * later.
 */
package com.zennorel.panasia.ui.message.model

import android.text.SpannableStringBuilder
import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.MultiItemEntity

data class UserMessage(
        @SerializedName("create_time") val createTime: Int,
        var describe: String,
        var richDescribe: SpannableStringBuilder? = null,
        @SerializedName("foreign_id") val foreignId: String,
        @SerializedName("member_id") val memberId: String,
        val id: Int,
        @SerializedName("is_read") val isRead: Int,
        @SerializedName("member_info") val memberInfo: MemberInfo?,
        @SerializedName("news_info") val newsInfo: NewsInfo,
        val remark: String,
        val title: String,
        val type: Int
) : MultiItemEntity {
    override fun getItemType(): Int {
        // Type 9 gives TYPE_NEWS; the nine listed codes give TYPE_MEMBER; any other code, such as
        // 4, falls back to TYPE_OTHER.
        return when (type) {
            9 -> TYPE_NEWS
            1, 2, 3, 7, 10, 11, 12, 13, 14 -> TYPE_MEMBER
            else -> TYPE_OTHER
        }
    }

    companion object {
        /**
         * These distinct values are what getItemType returns to the adapter.
         */
        const val TYPE_OTHER = 0
        const val TYPE_NEWS = 1
        const val TYPE_MEMBER = 2
    }

    data class MemberInfo(
            val id: String,
            val nickname: String,
            @SerializedName("head_img") val headImg: String,
            val is_set_password: Int,
            val is_bind_mobile: Int
    )

    data class NewsInfo(
            val id: String,
            var content: String,
            val image: String,
            val video: String,
            val music: String,
            val news_type: Int,
            var richContent: SpannableStringBuilder? = null
    )
}
