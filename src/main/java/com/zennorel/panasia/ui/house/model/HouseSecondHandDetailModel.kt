/*
 * Holds one second-hand listing's values as immutable, non-null constructor properties with no
 * behavior of their own: ids, region codes, coordinates, size, price, layout, contact fields and a
 * list of cover_pic strings.
 */
package com.zennorel.panasia.ui.house.model

/**
 * This is not a data class, so equality is by object identity and no copy or component functions
 * exist; price is an Int, while unit_price and price_str are Strings.
 */
class HouseSecondHandDetailModel(
    val id: String,
    val member_id: String,
    val title: String,
    val tags: String,
    val country_id: Int,
    val province_id: Int,
    val city_id: Int,
    val region_id: Int,
    val address: String,
    val lat: Float,
    val lng: Float,
    val build_no: String,
    val build_unit: String,
    val build_room: String,
    val area: Float,
    val price: Int,
    val unit_price: String,
    val price_str: String,
    val rooms: Int,
    val livingrooms: Int,
    val toilets: Int,
    val floor: Int,
    val all_floors: Int,
    val direction: Int,
    val furniture: String,
    val decoreation: Int,
    val others: String,
    val community_name: String,
    val contact_id: String,
    val affiliation: Int,
    val house_status: Int,
    val create_time: Int,
    val rent_type_name: String,
    val direction_name: String,
    val decoreation_name: String,
    val contact_name: String,
    val contact_gender: String,
    val contact_phone_code: String,
    val contact_phone: String,
    val contact_email: String,
    val copy_url: String,
    val cover_pic: List<String>
)
