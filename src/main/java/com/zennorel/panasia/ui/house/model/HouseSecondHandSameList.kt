/*
 * Holds a list of second-hand house records, each a flat value object with location, building,
 * size, price, layout and contact fields.
 */
package com.zennorel.panasia.ui.house.model

/**
 * The list is a var, so the whole list can be swapped after construction while each record stays
 * read-only; the generated equals compares lists by content.
 */
data class HouseSecondHandSameList(
    var list: List<HouseSencondHandModel>
) {
    /**
     * Every field is non-null, so each value must be supplied when a record is built; price is an
     * Int, while unit_price and price_str are Strings.
     */
    data class HouseSencondHandModel(
        val id: String,
        val member_id: String,
        val title: String,
        val tags: String,
        val country_id: Int,
        val province_id: Int,
        val city_id: Int,
        val city_name: String,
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
        val house_status: Int,
        val create_time: Int,
        val rent_type_name: String,
        val direction_name: String,
        val decoreation_name: String,
        val contact_name: String,
        val cover_pic: List<String>
    )
}
