/*
 * Holds one house listing as an immutable value, with location, price, area and status kept both
 * as ids or numbers and as ready-made display names or strings.
 */
package com.zennorel.panasia.ui.house.model

/**
 * Every property is non-nullable and has no default, so each one must be supplied at construction;
 * equality, hashing and copy cover all of them.
 */
data class HouseNewModel(
    val address: String,
    val area_name: String,
    val area_str: String,
    val area: Double,

    val city_id: Int,
    val city_name: String,
    val country_id: Int,
    val country_name: String,

    val cover_pic: List<String>,
    val create_time: Int,
    val decoreation: Int,
    val decoreation_name: String,

    val house_status: Int,
    val house_status_name: String,
    val house_type: String,
    val house_type_name: String,
    val id: String,
    val per_price_str: String,
    val price: Double,
    val price_str: String,

    val province_id: Int,
    val province_name: String,
    val region_id: Int,

    val tags: List<String>,
    val title: String

)
