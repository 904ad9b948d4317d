/*
 * Holds the detail fields of one car news item as a data class, so equality, hashing and copy
 * cover all seventeen constructor values.
 */
package com.zennorel.panasia.ui.city.mvp.model

/**
 * Every field except audit_time, channel_id and series_id overrides a member of NewsDetailModel,
 * so those three are declared only here.
 */
data class CarNewsDetail(
    val audit_time: Int,
    override val browse_total_str: String,
    val channel_id: Int,
    override val cover_img: List<String>,
    val series_id: Int,
    override val create_time: Int,
    override val id: String,
    override val source: String,
    override val source_url: String,
    override val subtitle: String,
    override val is_collect: Int,
    override val title: String,
    override val video_size: String,
    override val video_size_unit: String,
    override val video_time: String,
    override val video_url: String,
    override val user_id: String
) : NewsDetailModel()
