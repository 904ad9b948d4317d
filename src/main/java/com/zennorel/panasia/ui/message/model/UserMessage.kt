package com.zennorel.panasia.ui.message.model

import android.text.SpannableStringBuilder
import com.chad.library.adapter.base.entity.MultiItemEntity

data class UserMessage(
        val create_time: Int,
        var describe: String,
        var richDescribe: SpannableStringBuilder? = null,
        val foreign_id: String,
        val member_id: String,
        val id: Int,
        val is_read: Int,
        val member_info: MemberInfo?,
        val news_info: NewsInfo,
        val remark: String,
        val title: String,
        val type: Int
) : MultiItemEntity {
    /**
     * Maps the server's numeric type to a list row layout. Type 9 shows as news, types 1, 2, 3, 7
     * and 10 to 14 show as member messages, and any other or new code falls back to TYPE_OTHER
     * instead of failing.
     */
    override fun getItemType(): Int {
        return when (type) {
            9 -> TYPE_NEWS
            1, 2, 3, 7, 10, 11, 12, 13, 14 -> TYPE_MEMBER
            else -> TYPE_OTHER
        }
    }

    /**
     * These values are the layout keys the adapter registers, so they must stay distinct.
     */
    companion object {
        const val TYPE_OTHER = 0
        const val TYPE_NEWS = 1
        const val TYPE_MEMBER = 2
    }

    data class MemberInfo(
            val id: String,
            val nickname: String,
            val head_img: String,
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
