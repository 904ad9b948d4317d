/*
 * Data holder for one business listing: shop and member names, categories, nearby landmarks, cover
 * image, price text, plus integer sort, status and attestation fields.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class HotBusinessBean(
    val admire_total: Int,
    val cate_list: List<Cate>,
    val cate_name: String,
    val cover_img: String,
    val id: String,
    val is_attestation: Int,
    val landmark_list: List<NearLandmark>,
    val landmark_name: String,
    val member_name: String,
    val recommend_text: String,
    val reference_price: String,
    val shop_name: String,
    val sort: Int,
    val status: Int,
    val update_date: String
)
