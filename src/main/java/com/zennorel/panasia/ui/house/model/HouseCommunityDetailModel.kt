package com.zennorel.panasia.ui.house.model

import com.google.gson.annotations.SerializedName

/** A housing community's detail, as the house detail endpoint sends it. */
data class HouseCommunityDetailModel(
    val address: String,
    val area: Double,
    @SerializedName("area_str")
    val areaStr: String,
    @SerializedName("banner_img")
    val bannerImg: List<String>,
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("contact_email")
    val contactEmail: String,
    @SerializedName("contact_phone")
    val contactPhone: String,
    @SerializedName("contact_phone_code")
    val contactPhoneCode: String,
    @SerializedName("copy_url")
    val copyUrl: String,
    @SerializedName("create_time")
    val createTime: Int,
    @SerializedName("deliver_date")
    val deliverDate: String,
    val features: List<Feature>,
    val lat: String,
    val lng: String,
    @SerializedName("per_price")
    val perPrice: Long,
    @SerializedName("per_price_str")
    val perPriceStr: String,
    val price: Long,
    @SerializedName("price_str")
    val priceStr: String,
    val property: String?,
    val tags: List<String>,
    val title: String
)
