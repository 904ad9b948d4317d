/*
 * Holds the full record of one rental listing as Gson reads it from JSON, with each constructor
 * property bound to its snake_case key through @SerializedName. The companion object keeps a fixed
 * set of short amenity strings that other code can read but cannot reassign.
 */
package com.zennorel.panasia.ui.house.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection and does not go through Kotlin's constructor null checks.
 * So a JSON key that is absent or null leaves the field null even though its type is non-null, and
 * the error only appears when that field is read. Because it is a data class, equality, hashCode
 * and copy cover all the properties listed here, but not the companion constants.
 */
data class RentHouseDetailModel(
    @SerializedName("address")
    val address: String,
    @SerializedName("affiliation")
    val affiliation: Int,
    @SerializedName("all_floors")
    val allFloors: Int,
    @SerializedName("area")
    val area: Double,
    @SerializedName("area_id")
    val areaId: Int,
    @SerializedName("area_name")
    val areaName: String,
    @SerializedName("area_str")
    val areaStr: String,
    @SerializedName("banner_img")
    val bannerImg: List<String>,
    @SerializedName("build_no")
    val buildNo: String,
    @SerializedName("build_room")
    val buildRoom: String,
    @SerializedName("build_unit")
    val buildUnit: String,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("city_name")
    val cityName: String,
    @SerializedName("community_name")
    val communityName: String,
    @SerializedName("contact_email")
    val contactEmail: String,
    @SerializedName("contact_gender")
    val contactGender: String,
    @SerializedName("contact_id")
    val contactId: String,
    @SerializedName("contact_name")
    val contactName: String,
    @SerializedName("contact_phone")
    val contactPhone: String,
    @SerializedName("contact_phone_code")
    val contactPhoneCode: String,
    @SerializedName("contact_sex")
    val contactSex: Int,
    @SerializedName("contact_wechat")
    val contactWechat: String,
    @SerializedName("copy_url")
    val copyUrl: String,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("country_name")
    val countryName: String,
    @SerializedName("cover_pic")
    val coverPic: List<String>,
    @SerializedName("create_time")
    val createTime: Int,
    @SerializedName("decoreation")
    val decoreation: Int,
    @SerializedName("decoreation_name")
    val decoreationName: String,
    @SerializedName("direction")
    val direction: Int,
    @SerializedName("direction_name")
    val directionName: String,
    @SerializedName("floor")
    val floor: Int,
    @SerializedName("furniture")
    val furniture: String,
    @SerializedName("house_status")
    val houseStatus: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("if_include")
    val ifInclude: Int,
    @SerializedName("lat")
    val lat: String,
    @SerializedName("livingrooms")
    val livingrooms: Int,
    @SerializedName("lng")
    val lng: String,
    @SerializedName("member_id")
    val memberId: String,
    @SerializedName("monthly_rent")
    val monthlyRent: Double,
    @SerializedName("monthly_rent_str")
    val monthlyRentStr: String,
    @SerializedName("others")
    val others: String,
    @SerializedName("province_id")
    val provinceId: Int,
    @SerializedName("province_name")
    val provinceName: String,
    @SerializedName("rent_type")
    val rentType: String,
    @SerializedName("rent_type_name")
    val rentTypeName: String,
    @SerializedName("rooms")
    val rooms: Int,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("title")
    val title: String,
    @SerializedName("toilets")
    val toilets: Int,
    @SerializedName("warranty")
    val warranty: Int,
    @SerializedName("warranty_name")
    val warrantyName: String
) {
    // Each constant is declared as a var with a private setter, so code outside this class sees a
    // read-only value. Unlike const val, the value is not inlined at the call site. Every read
    // goes through a getter on the companion object.
    companion object {
        /**
         * Each value is lowercase, and a multi-word one uses an underscore, as in air_condition.
         * Any string compared against these must match that spelling exactly, case included.
         */
        var TV_TAG = "tv"
            private set
        var WIFI_TAG = "wifi"
            private set
        var AIR_CONDITION_TAG = "air_condition"
            private set
        var HARDCOVER_TAG = "hardcover"
            private set
        var BALCONY_TAG = "balcony"
            private set
        var PET_TAG = "pet"
            private set
    }
}
