/*
 * Holds the detail record of one business as parsed from JSON by Gson, with each property bound to
 * its JSON key through @SerializedName. Location, category and area come as paired id and name
 * fields. Coordinates and prices arrive as strings, and nested lists carry the images, categories
 * and nearby landmarks.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * Most properties keep the JSON key under a camelCase or snake_case name, but categories maps to
 * display_cate_names and landmarks to display_landmarks, so match server data by the serialized
 * key. Only admire_total, is_admire and is_collect are var, so the admire and collect state can
 * change in place after parsing without copying the object. Every other field is fixed once built.
 * Flags such as is_hot, is_top and is_collect are Int rather than Boolean. Gson fills fields by
 * reflection and ignores Kotlin nullability, so a key missing from the response leaves its
 * property null despite the non-null type.
 */
data class BusinessDetailModel (
        @SerializedName("address")
        val address: String,
        @SerializedName("area_id")
        val areaId: Int,
        @SerializedName("area_name")
        val areaName: String,
        @SerializedName("browse_total")
        val browseTotal: Int,
        @SerializedName("business_hours")
        val businessHours: String,
        @SerializedName("cate1_id")
        val cate1Id: Int,
        @SerializedName("cate1_name")
        val cate1Name: String,
        @SerializedName("cate2_id")
        val cate2Id: Int,
        @SerializedName("cate3_id")
        val cate3Id: Int,
        @SerializedName("cate4_id")
        val cate4Id: Int,
        @SerializedName("city_id")
        val cityId: Int,
        @SerializedName("city_name")
        val cityName: String,
        @SerializedName("copy_url")
        val copyUrl: String,
        @SerializedName("country_id")
        val countryId: Int,
        @SerializedName("country_name")
        val countryName: String,
        @SerializedName("cover_img")
        val coverImg: String,
        @SerializedName("facebook")
        val facebook: String,
        @SerializedName("features")
        val features: List<String>,
        @SerializedName("id")
        val id: String,
        @SerializedName("is_hot")
        val isHot: Int,
        @SerializedName("is_recom")
        val isRecom: Int,
        @SerializedName("is_top")
        val isTop: Int,
        @SerializedName("issue_time")
        val issueTime: Int,
        @SerializedName("lat")
        val lat: String,
        @SerializedName("lng")
        val lng: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("province_id")
        val provinceId: Int,
        @SerializedName("province_name")
        val provinceName: String,
        @SerializedName("reference_price")
        val referencePrice: String,
        @SerializedName("display_reference_price")
        val display_reference_price: String,
        @SerializedName("star")
        val star: String,
        @SerializedName("status")
        val status: Int,
        @SerializedName("telphone")
        val telphone: String,
        @SerializedName("wechat")
        val wechat: String,
        @SerializedName("admire_total")
        var admire_total: Int,
        @SerializedName("classic_evaluation")
        val classic_evaluation : String,
        @SerializedName("comment_total")
        val comment_total: Int,
        @SerializedName("display_business_hours")
        val display_business_hours: DisplayBusinessHours,
        @SerializedName("categories")
        val display_cate_names: List<CateName>,
        @SerializedName("display_desc")
        val display_desc: String,
        @SerializedName("display_distance")
        val display_distance: String,
        @SerializedName("display_images")
        val display_images: List<BusinessImageModel>,
        @SerializedName("landmarks")
        val display_landmarks: List<NearLandmark>,
        @SerializedName("display_share_url")
        val display_share_url : String,
        @SerializedName("is_admire")
        var is_admire: Int,
        @SerializedName("is_attestation")
        val is_attestation: Int,
        @SerializedName("is_collect")
        var is_collect: Int,
        @SerializedName("is_like")
        val is_like: Int
)
