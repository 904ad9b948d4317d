/*
 * Identifies a liking user and the like time; the avatar may be null.
 */
package com.zennorel.panasia.ui.me.bean

data class LikeUser(
    val head_img: HeadImg?,
    val like_time: String,
    val member_id: String,
    val nickname: String
)
