/*
 * Holds one nearby housing listing as read from JSON, using Gson's annotations to bind each
 * property to its snake_case key. The class has no logic: every value, including display strings
 * beside coded numbers such as price and priceStr or direction and directionName, arrives
 * ready-made from the payload.
 */
package com.zennorel.panasia.ui.house.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys through the SerializedName values, not the property names, so a property
 * can be renamed freely but changing an annotation string breaks its mapping, including the key
 * spelled decoreation. Gson sets fields directly instead of calling this constructor, so a key
 * absent from the JSON leaves its field null or zero despite the non-null types. Because tags is
 * List<Any>, its elements come back as Gson's generic types, such as strings, doubles or maps.
 */
data class HouseCommunityNearModel(
    @SerializedName("address")
    val address: String,
    @SerializedName("affiliation")
    val affiliation: Int,
    @SerializedName("all_floors")
    val allFloors: Int,
    @SerializedName("area")
    val area: Int,
    @SerializedName("area_str")
    val areaStr: String,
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
    @SerializedName("contact_id")
    val contactId: String,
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
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("floor")
    val floor: Int,
    @SerializedName("furniture")
    val furniture: String,
    @SerializedName("house_status")
    val houseStatus: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("lat")
    val lat: String,
    @SerializedName("livingrooms")
    val livingrooms: Int,
    @SerializedName("lng")
    val lng: String,
    @SerializedName("member_id")
    val memberId: String,
    @SerializedName("others")
    val others: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("price_str")
    val priceStr: String,
    @SerializedName("province_id")
    val provinceId: Int,
    @SerializedName("province_name")
    val provinceName: String,
    @SerializedName("region_id")
    val regionId: Int,
    @SerializedName("rooms")
    val rooms: Int,
    @SerializedName("tags")
    val tags: List<Any>,
    @SerializedName("title")
    val title: String,
    @SerializedName("toilets")
    val toilets: Int,
    @SerializedName("unit_price")
    val unitPrice: String
)
