/*
 * Holds one land listing as immutable values: location as ids plus names, area and price as
 * numbers plus preformatted strings, with coordinates, pictures and tags.
 */
package com.zennorel.panasia.ui.house.model

/**
 * Equality covers all 26 properties, so two listings sharing an id but differing in any other
 * field are unequal.
 */
data class HouseLandModel(
    val address: String,
    val area: Double,
    val city_id: Int,
    val city_name: String,
    val contact_id: String,
    val country_id: Int,
    val country_name: String,
    val area_str: String,
    val cover_pic: List<String>,
    val create_time: Int,
    val house_status: Int,
    val id: String,
    val land_property: Int,
    val land_property_name: String,
    val lat: String,
    val lng: String,
    val member_id: String,
    val price: Double,
    val price_str: String,
    val province_id: Int,
    val province_name: String,
    val region_id: Int,
    val tags: List<String>,
    val title: String,
    val unit_price: String,
    val land_type: Int
)
