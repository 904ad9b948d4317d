/*
 * Holds one city business entry as an immutable value that combines shop fields, member fields,
 * images, a location and counts. Nested lists use ImageModel, NearLandmark and CateName.
 */
package com.zennorel.panasia.ui.city.mvp.model

/**
 * Every property is non-null and has no default, so each one must be given. The lat, lng and
 * distance values are kept as strings, not numbers.
 */
data class CityBusinessModelV2(
    val admire_total: Int,
    val comment_id: Int,
    val content: String,
    val create_date: String,
    val create_time: Int,
    val distance: String,
    val id: Int,
    val image: List<ImageModel>,
    val lat: String,
    val lng: String,
    val member_head_img: String,
    val member_id: String,
    val member_nickname: String,
    val name: String,
    val weight: Int,
    val status: Int,
    val shop_id: String,
    val cover_img: List<String>,
    val shop_name: String,
    val reference_price: String,
    val classic_evaluation: String,
    val landmarks: List<NearLandmark>,
    val categories: List<CateName>
)
