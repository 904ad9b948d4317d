/*
 * Carries one item's detail fields as an immutable data class. Fourteen of the properties override
 * NewsDetailModel members, so code typed to NewsDetailModel can read them. Only is_recom, is_top,
 * issue_time, style_num and type are declared here alone.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class EducationNewsDetailModel(
    override val browse_total_str: String,
    override val cover_img: List<String>,
    val is_recom: Int,
    val is_top: Int,
    val issue_time: Int,
    val style_num: Int,
    val type: Int,
    override val video_size: String,
    override val video_size_unit: String,
    override val video_time: String,
    override val video_url: String,
    override val create_time: Int,
    override val id: String,
    override val source: String,
    override val source_url: String,
    override val subtitle: String,
    override val is_collect: Int,
    override val title: String,
    override val user_id: String
): NewsDetailModel()
