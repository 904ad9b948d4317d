/*
 * Gson maps one news item from JSON into this data class, pairing each snake_case key with a
 * camelCase property; nothing here transforms or checks the values.
 */
package com.zennorel.panasia.ui.news_v2.constant

import com.google.gson.annotations.SerializedName

/**
 * Flags such as isHot and isTop stay Int rather than Boolean; browseTotal and browseTotalStr
 * arrive as separate values; id is a String, unlike Info.id; atlas holds Any, so Gson picks each
 * element's type from the JSON alone; video size and unit stay separate strings.
 */
data class News(

	@field:SerializedName("atlas")
	val atlas: List<Any>,

	@field:SerializedName("browse_total")
	val browseTotal: Int,

	@field:SerializedName("browse_total_str")
	val browseTotalStr: String,

	@field:SerializedName("channels")
	val channels: String,

	@field:SerializedName("copy_url")
	val copyUrl: String,

	@field:SerializedName("countrys")
	val countrys: String,

	@field:SerializedName("cover_img")
	val coverImg: List<String>,

	@field:SerializedName("detail_url")
	val detailUrl: String,

	@field:SerializedName("id")
	val id: String,

	@field:SerializedName("is_collect")
	val isCollect: Int,

	@field:SerializedName("is_hot")
	val isHot: Int,

	@field:SerializedName("is_main")
	val isMain: Int,

	@field:SerializedName("is_selfmedia")
	val isSelfmedia: Int,

	@field:SerializedName("is_show_source")
	val isShowSource: Int,

	@field:SerializedName("is_top")
	val isTop: Int,

	@field:SerializedName("issue_time")
	val issueTime: Int,

	@field:SerializedName("level_id")
	val levelId: Int,

	@field:SerializedName("logo_url")
	val logoUrl: String,

	@field:SerializedName("member_id")
	val memberId: String,

	@field:SerializedName("source")
	val source: String,

	@field:SerializedName("source_url")
	val sourceUrl: String,

	@field:SerializedName("style_num")
	val styleNum: Int,

	@field:SerializedName("title")
	val title: String,

	@field:SerializedName("type")
	val type: Int,

	@field:SerializedName("video")
	val video: String,

	@field:SerializedName("video_size")
	val videoSize: String,

	@field:SerializedName("video_size_unit")
	val videoSizeUnit: String,

	@field:SerializedName("video_time")
	val videoTime: String
)
