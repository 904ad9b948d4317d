/*
 * Abstract base for a news item's detail fields. Subclasses supply the read-only values, while the
 * comment count, the comment and share totals and the status stay mutable here with defaults of 0,
 * "0", "0" and 1.
 */
package com.zennorel.panasia.ui.city.mvp.model

abstract class NewsDetailModel {
    abstract val cover_img: List<String>
    abstract val id: String
    abstract val source_url: String?
    abstract val is_collect: Int
    abstract val subtitle: String
    abstract val title: String
    abstract val user_id: String
    abstract val create_time: Int
    abstract val source: String
    open var comment_count: Int = 0
    abstract val video_size: String
    abstract val video_size_unit: String
    abstract val browse_total_str: String
    abstract val video_url: String
    abstract val video_time: String
    var comment_total_str: String? = "0"
    var share_total_str: String? = "0"
    var status: Int = 1
}
