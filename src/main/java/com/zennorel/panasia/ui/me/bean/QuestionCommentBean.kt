/*
 * Carries one comment on a question as parsed by Gson from snake_case keys, including the
 * commenter's nickname and head image.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

/**
 * questionId links the comment to its question, and status is kept as a raw Int.
 */
data class QuestionCommentBean(

    @SerializedName("answer")
    val answer: String,

    @SerializedName("date_time")
    val dateTime: String,

    @SerializedName("describe")
    val describe: String,

    @SerializedName("head_img")
    val headImg: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("question_id")
    val questionId: String,

    @SerializedName("status")
    val status: Int

)
