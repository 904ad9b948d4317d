/*
 * Carries one shop comment record, with author details, location strings and its images as a list
 * of ImageBean.
 */
package com.zennorel.panasia.ui.city.mvp.model

/**
 * admire_num and is_admire are the only var properties, so these two can change on an existing
 * instance while all others stay fixed.
 */
data class BusinessCommentModel(
    val content: String,
    val content_font_num: Int,
    val create_date: String,
    val create_time: Int,
    val id: Int,
    val image: List<ImageBean>,
    val image_num: Int,
    val image_size: String,
    val is_myself: Int,
    val lat: String,
    val lng: String,
    val member_head_img: String,
    val member_id: String,
    val member_nickname: String,
    val reply_total: Int,
    val shop_id: String,
    val shop_name: String,
    val status: Int,
    val update_time: Int,
    var admire_num: Int,
    var is_admire: Int,
    val weight: Int
)
