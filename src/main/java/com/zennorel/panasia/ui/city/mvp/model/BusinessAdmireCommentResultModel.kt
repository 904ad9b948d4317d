/*
 * Holds the admire total, member id, comment id and a numeric status for one comment.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class BusinessAdmireCommentResultModel(
        val admire_total: Int,
        val member_id: String,
        val comment_id: Int,
        val status: Int
)
