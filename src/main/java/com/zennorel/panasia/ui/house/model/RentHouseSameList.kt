/*
 * Holds rental house records as plain data with no behaviour; each record's fields are fixed once
 * built, while the holder's list can be replaced.
 */
package com.zennorel.panasia.ui.house.model

/**
 * Because list is a var, a holder can take a whole new list in place, and its equals and copy use
 * whichever list it currently holds.
 */
data class RentHouseSameList(
    var list: List<HouseRentModel>
) {
    /**
     * cover_pic is the only field declared nullable, so readers must handle a missing picture
     * list.
     */
    data class HouseRentModel(
        val address: String,
        val affiliation: Int,
        val all_floors: Int,
        val area: String,
        val area_id: Int,
        val area_name: String,
        val area_str: String,
        val build_no: String,
        val build_room: String,
        val build_unit: String,
        val city_id: Int,
        val city_name: String,
        val community_name: String,
        val contact_id: String,
        val country_id: Int,
        val country_name: String,
        val cover_pic: List<String>?,
        val create_time: Int,
        val decoreation: Int,
        val decoreation_name: String,
        val direction: Int,
        val floor: Int,
        val furniture: String,
        val house_status: Int,
        val id: String,
        val if_include: Int,
        val lat: String,
        val livingrooms: Int,
        val lng: String,
        val member_id: String,
        val monthly_rent: Int,
        val others: String,
        val province_id: Int,
        val province_name: String,
        val rent_type: String,
        val rent_type_name: String,
        val rooms: Int,
        val tags: List<String>,
        val title: String,
        val toilets: Int,
        val warranty: Int,
    )
}
