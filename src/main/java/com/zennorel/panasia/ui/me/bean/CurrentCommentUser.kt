/*
 * Bundles member id, nickname, comment time and a nullable HeadImg value.
 */
package com.zennorel.panasia.ui.me.bean

data class CurrentCommentUser(
        val comment_time: String,
        val head_img: HeadImg?,
        val member_id: String,
        val nickname: String
)
