/*
 * Models one house news detail as a NewsDetailModel, overriding its shared fields and adding
 * picture, reading and style_num.
 */
package com.zennorel.panasia.ui.house.model

import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel

/**
 * As a data class, equals, hashCode and copy use all seventeen constructor properties, including
 * the three that are not overrides.
 */
data class HouseNewsDetailModel(
    override val id: String,
    override val title: String,
    override val subtitle: String,
    val picture: List<String>,
    val reading: Int,
    override val source: String,
    override val source_url: String,
    override val create_time: Int,
    val style_num: Int,
    override val is_collect: Int,
    override val browse_total_str: String,
    override val cover_img: List<String>,
    override val video_size: String,
    override val video_size_unit: String,
    override val video_time: String,
    override val video_url: String,
    override val user_id: String,
) : NewsDetailModel()
