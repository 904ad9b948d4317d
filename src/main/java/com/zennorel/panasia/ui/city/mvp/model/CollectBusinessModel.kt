/*
 * Holds one business entry decoded by Gson: location ids, categories, nearby landmarks, cover
 * image, prices and shop name, plus a local collect flag.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName ties each property to its JSON key, so landmark_list fills nearLandmarkList;
 * collectStatus has no key, starts as true and is a var.
 */
data class CollectBusinessModel (
    @SerializedName("address") val address: String,
    @SerializedName("admire_total") val admireTotal: Int,
    @SerializedName("area_id") val areaId: Int,
    @SerializedName("cate_list") val cateList: List<NearCategory>,
    @SerializedName("cate_name") val cateName: String,
    @SerializedName("city_id") val cityId: Int,
    @SerializedName("country_id") val countryId: Int,
    @SerializedName("cover_img") val coverImg: String,
    @SerializedName("id") val id: String,
    @SerializedName("landmark_list") val nearLandmarkList: List<NearLandmark>,
    @SerializedName("landmark_name") val landmarkName: String,
    @SerializedName("province_id") val provinceId: Int,
    @SerializedName("reference_price") val referencePrice: String,
    @SerializedName("reference_price_text") val referencePriceText: String,
    @SerializedName("shop_name") val shopName: String,
    var collectStatus:Boolean =true
)
