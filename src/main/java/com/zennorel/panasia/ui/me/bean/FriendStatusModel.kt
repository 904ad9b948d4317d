/*
 * Holds one user's profile and follow state. Gson's @SerializedName maps the snake_case JSON keys
 * onto the camelCase properties.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

data class FriendStatusModel(
		@SerializedName("head_img")
		val headImg: String,
		val id: String,
		@SerializedName("level_id")
		val levelId: Int,
		@SerializedName("media_head_img")
		val mediaHeadImg: String,
		@SerializedName("media_name")
		val mediaName: String,
		val nickname: String,
		@SerializedName("selfmedia_status")
		val selfmediaStatus: Int,
		@SerializedName("is_focus")
		var isFocus: Int
)
