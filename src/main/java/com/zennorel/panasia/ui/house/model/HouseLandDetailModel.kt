/*
 * Holds the detail of a house or land listing as parsed from JSON with Gson, one immutable
 * property per key. Multi-word keys are mapped to camelCase properties through @SerializedName,
 * while single-word keys such as address, price, lat and title match their property names
 * directly.
 */
package com.zennorel.panasia.ui.house.model

import com.google.gson.annotations.SerializedName

/**
 * Gson does not call this Kotlin constructor, so a key missing from the JSON leaves its non-null
 * property null at runtime. Because tags is List<Any>, Gson fills it with generic values, such as
 * strings, doubles or maps, rather than typed objects.
 */
data class HouseLandDetailModel(
    val address: String,
    val area: Double,
    @SerializedName("area_str")
    val areaStr: String,
    @SerializedName("banner_img")
    val bannerImg: List<String>,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("city_name")
    val cityName: String,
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
    @SerializedName("house_status")
    val houseStatus: Int,
    val id: String,
    @SerializedName("land_property")
    val landProperty: Int,
    @SerializedName("land_property_name")
    val landPropertyName: String,
    @SerializedName("land_type")
    val landType: Int,
    @SerializedName("category_name")
    val categoryName: String,
    val lat: String,
    val lng: String,
    @SerializedName("member_id")
    val memberId: String,
    val price: Long,
    @SerializedName("price_str")
    val priceStr: String,
    @SerializedName("province_id")
    val provinceId: Int,
    @SerializedName("province_name")
    val provinceName: String,
    @SerializedName("region_id")
    val regionId: Int,
    val tags: List<Any>,
    val title: String,
    @SerializedName("unit_price")
    val unitPrice: String
)
