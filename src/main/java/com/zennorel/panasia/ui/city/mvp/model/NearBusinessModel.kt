/*
 * Holds one nearby-business record read from JSON, with each property bound to its snake_case key
 * through Gson's SerializedName, so a Kotlin property can be renamed without changing the JSON key
 * it reads. The nested categories and landmarks lists map into NearCategory and NearLandmark the
 * same way.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets equals, hashCode and copy over every property, including the lists. The
 * lat, lng, distance and reference price come in as strings, so callers must parse them before
 * doing arithmetic. The is_ flags are Int, not Boolean. Gson fills the Any-typed star and features
 * values with its default types: Double for numbers, String for strings, and maps for objects.
 */
data class NearBusinessModel(
    @SerializedName("address")
    val address: String,
    @SerializedName("admire_increment")
    val admireIncrement: Int,
    @SerializedName("admire_init_num")
    val admireInitNum: Int,
    @SerializedName("admire_total")
    val admireTotal: Int,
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
    @SerializedName("categories")
    val categories: List<NearCategory>,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("city_name")
    val cityName: String,
    @SerializedName("classic_evaluation")
    val classicEvaluation: String,
    @SerializedName("comment_total")
    val commentTotal: Int,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("country_name")
    val countryName: String,
    @SerializedName("cover_img")
    val coverImg: List<String>,
    @SerializedName("distance")
    val distance: String,
    @SerializedName("features")
    val features: List<Any>,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_attestation")
    val isAttestation: Int,
    @SerializedName("is_hot")
    val isHot: Int,
    @SerializedName("is_recom")
    val isRecom: Int,
    @SerializedName("is_top")
    val isTop: Int,
    @SerializedName("issue_time")
    val issueTime: Int,
    @SerializedName("landmarks")
    val landmarks: List<NearLandmark>,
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
    @SerializedName("star")
    val star: Any,
    @SerializedName("status")
    val status: Int,
    @SerializedName("type")
    val type: Int
)
