package com.zennorel.panasia.ui.house.model

//店铺租售
data class HouseShopModel(
    val address: String,
    val area: Int,
    val area_str: String,
    val city_id: Int,
    val city_name: String,
    val contact_id: String,
    val country_id: Int,
    val country_name: String,
    val cover_pic: List<String>, //店铺租售封面照片
    val create_time: Int,//时间戳
    val decoreation: Int,

    val direction: Int,
    val house_status: Int,//状态
    val id: String,
    val lat: String,
    val lng: String,
    val member_id: String,
    val price: String,
    val price_str: String,//询价字段
    val province_id: Int,
    val province_name: String,
    val region_id: Int,
    val shop_property: String,
    val tags: List<String>,
    val title: String,
    val type: String
)
