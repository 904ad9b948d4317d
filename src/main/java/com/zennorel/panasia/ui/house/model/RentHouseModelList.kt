/*
 * Holds rental house listings as plain immutable data, an outer value with an integer flag and a
 * list of nested HouseModel entries. The entries carry location, layout, rent, contact and photo
 * fields, and the file contains no logic beyond what Kotlin data classes generate.
 */
package com.zennorel.panasia.ui.house.model

import com.google.android.gms.maps.model.LatLng

/**
 * The is_have_data flag is an Int rather than a Boolean, so callers compare its value themselves.
 */
data class RentHouseModelList (
        val is_have_data: Int,
        val list: List<HouseModel>
    ){
    /**
     * Every property is non-nullable, so each field needs a value when an entry is constructed.
     */
    data class HouseModel(
        val title: String,
        val tags: String,
        val community_name: String,
        val country_id: Int,
        val province_id: Int,
        val city_id: Int,
        val area_id: Int,
        val address: String,
        val lat: LatLng,
        val lng: LatLng,
        val build_no: String,
        val build_unit: String,
        val build_room: String,
        val area: Float,
        val monthly_rent: Int,
        val if_include: Int,
        val rooms: Int,
        val livingrooms: Int,
        val toilets: Int,
        val floor: Int,
        val all_floors: Int,
        val direction: Int,
        val rent_type: String,
        val warranty: Int,
        val furniture: String,
        val decoreation: Int,
        val others: String,
        val content: String,
        val name: String,
        val gender: Int,
        val email: String,
        val verify_code: String,
        val phone_code: String,
        val phone_num: String,
        val house_status: Int,
        val cover_pic: List<String>
    )
}
