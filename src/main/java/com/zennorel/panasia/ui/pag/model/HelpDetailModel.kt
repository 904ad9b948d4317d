/*
 * Holds one detail record whose fourteen override properties fulfil members of NewsDetailModel,
 * while the rest add admire, browse, comment, video, author and timing data. Data class equality,
 * hashing and copy cover every constructor property.
 */
package com.zennorel.panasia.ui.pag.model

import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel

/**
 * Only is_admire is a var, so it can change after construction, and source_url is the only
 * nullable property. With no SerializedName annotations here, Gson binds each property to the JSON
 * key of the same snake_case name.
 */
data class HelpDetailModel(
    override val create_time: Int,
    override val id: String,
    override val source: String,
    override val source_url: String?,
    override val subtitle: String,
    override val is_collect: Int,
    override val title: String,
    override val browse_total_str: String,
    override val cover_img: List<String>,
    override val video_size: String,
    override val video_size_unit: String,
    override val video_time: String,
    override val video_url: String,
    override val user_id: String,
    val admire_increment: Int,
    val admire_total: Int,
    val admire_total_str: String,
    var is_admire: Int,
    val browse_increment: Int,
    val browse_total: Int,
    val comment_total: Int,
    val copy_url: String,
    val describe: String,
    val is_include_video: Int,
    val selfmedia_info: NewsListBean.SelfmediaInfo,
    val issue_time: Long,
    val member_id: String,
    val true_admire_total: Int,
    val true_browse_total: Int,
    val video: String) : NewsDetailModel()
