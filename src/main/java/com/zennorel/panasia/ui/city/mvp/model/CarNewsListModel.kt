/*
 * Immutable holder pairing a list of News records with an integer is_have_data flag.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class CarNewsListModel(
    val is_have_data: Int,
    val list: List<News>
) {
    /**
     * Create and audit times are Int values, and cover_img can hold several image strings.
     */
    data class News(
        val audit_time: Int,
        val browse_total_str: String,
        val channel_id: Int,
        val comment_count: Int,
        val cover_img: List<String>,
        val create_time: Int,
        val id: String,
        val is_collect: Int,
        val series_id: Int,
        val source: String,
        val source_url: String,
        val subtitle: String,
        val title: String
    )
}
