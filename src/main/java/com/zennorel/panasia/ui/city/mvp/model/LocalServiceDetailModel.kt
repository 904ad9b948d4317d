/*
 * Holds one local service's details: text fields, location ids with their names, integer flags and
 * status, and a collection flag.
 */
package com.zennorel.panasia.ui.city.mvp.model

/**
 * All properties are read-only except is_collect, which can be reassigned on an existing instance;
 * data class equality compares every property.
 */
data class LocalServiceDetailModel(
    val id: String,
    val title: String,
    val subtitle: String,
    val type: Int,
    val master_category: String,
    val sub_category: String,
    val cost: String,
    val describe: String,
    val country_id: Int,
    val province_id: Int,
    val city_id: Int,
    val area_id: Int,
    val address: String,
    val is_top: Int,
    val is_hot: Int,
    val is_recommend: Int,
    val telphone: String,
    val img: String,
    val status: Int,
    val issue_time: Long,
    val country_name: String,
    val province_name: String,
    val city_name: String,
    val area_name: String,
    val browse_total_str: String,
    val open_date: String,
    val copy_url :String,
    var is_collect:Int
)
