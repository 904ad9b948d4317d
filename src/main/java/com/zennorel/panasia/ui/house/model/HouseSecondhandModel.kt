/*
 * Holds one secondhand house listing as an immutable record of location, layout, price and picture
 * fields, with no behavior of its own.
 */
package com.zennorel.panasia.ui.house.model

/**
 * As a data class, equals, hashCode and copy use every field; none is nullable or defaulted, so
 * each must be given.
 */
data class HouseSecondhandModel(
    val address: String,
    val all_floors: Int,
    val area: String,
    val area_str: String,
    val city_id: Int,
    val city_name: String,
    val community_name: String,
    val contact_id: String,
    val country_id: Int,
    val country_name: String,
    val cover_pic: List<String>,
    val create_time: Int,
    val decoreation: Int,
    val decoreation_name: String,
    val direction: Int,
    val direction_name: String,
    val floor: Int,
    val furniture: String,
    val house_status: Int,
    val id: String,
    val lat: String,
    val livingrooms: Int,
    val lng: String,
    val member_id: String,
    val price: String,
    val price_str: String,
    val province_id: Int,
    val province_name: String,
    val unit_price: String,
    val region_id: Int,
    val rooms: Int,
    val tags: List<String>,
    val title: String,
    val toilets: Int
)
