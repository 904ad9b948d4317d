/*
 * Holds a list of nearby shop rental listings as plain data. The outer class wraps a replaceable
 * list of entries. Each entry carries location, size, price, status and contact fields, with no
 * logic of its own.
 */
package com.zennorel.panasia.ui.house.model

/**
 * 商铺出租-附近房源列表
 */
data class HouseShopRentNearList(
    var list: List<HouseShopRentNearModel>
){
    /**
     * Being a data class, each entry gets equals, hashCode and copy over all its fields. Price
     * comes both as an Int and as price_str, and tags and cover_pic are lists that may be empty.
     */
    data class HouseShopRentNearModel(
        val id: String,
        val member_id: String,
        val type: String,
        val title: String,
        val tags: List<String>,//标签
        val country_id: Int,
        val province_id: Int,
        val city_id: Int,
        val region_id: Int,
        val address: String,
        val lat: Float,
        val lng: Float,
        val area: Float,//房屋面积
        val direction: Int,//房屋朝向
        val decoreation: Int,//房屋装修
        val shop_property: String,
        val price: Int,
        val price_str: String,
        val contact_id: String,//房东信息Id
        val house_status: Int,//房源状态
        val create_time: Int,
        val contact_name: String,
        val contact_gender: String,
        val contact_phone_code: String,
        val contact_phone: String,
        val contact_email: String,
        val copy_url: String,
        val cover_pic: List<String>
    )
}
