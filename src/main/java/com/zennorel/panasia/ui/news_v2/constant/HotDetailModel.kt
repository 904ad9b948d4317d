/*
 * Gson fills this from a JSON object's "info" and "section_list" keys.
 */
package com.zennorel.panasia.ui.news_v2.constant

import com.google.gson.annotations.SerializedName

data class HotDetailModel(

	@field:SerializedName("info")
	val info: Info,

	@field:SerializedName("section_list")
	val sectionList: List<Section>
)
