/*
 * Holds one news list: an integer flag plus the items, each a nested News record; as data classes,
 * both get generated equals, hashCode, copy and component functions.
 */
package com.zennorel.panasia.ui.city.mvp.model

/**
 * 资讯列表
 */
data class CarNewsList(val is_have_data: Int, val list: List<News>) {
    /**
     * Every property is non-null with no default, so all must be supplied when constructing; times
     * are Int, while view totals and video size and duration stay strings.
     */
    data class News(
        val audit_fail_reason: String,
        val audit_time: Int,
        val browse_total_str: String,
        val channel_id: Int,
        val comment_count: Int,
        val cover_img: List<String>,
        val create_time: Int,
        val id: String,
        val is_collect: Int,
        val member_id: String,
        val series_id: Int,
        val source: String,
        val source_url: String,
        val copy_url: String,
        val status: Int,
        val subtitle: String,
        val title: String,
        val video_size: String,
        val video_size_unit: String,
        val video_time: String,
        val video_url: String
    )
}
