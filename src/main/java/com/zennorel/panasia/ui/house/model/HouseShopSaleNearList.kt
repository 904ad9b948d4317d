package com.zennorel.panasia.ui.house.model

/**
 * Holds the list of shops for sale near a location; the list is non-null, so an empty result is an
 * empty list rather than null.
 */
data class HouseShopSaleNearList(
    var list: List<HouseShopSaleNearModel>
) {
    /**
     * Field names use snake_case so they match the keys of the response they are read from, and
     * renaming one breaks that match.
     */
    data class HouseShopSaleNearModel(
        // 唯一id
        val id: String,

        //-------------- 房源基础信息 ---------------

        // 发布者id
        val member_id: String,
        // 房屋类型
        val type: String,
        // 标题
        val title: String,
        // 房源标签
        val tags: List<String>,
        // 国家id
        val country_id: Int,
        // 省份id
        val province_id: Int,
        // 省份
        val province_name: String,
        // 城市id
        val city_id: Int,
        // 所属区域 id
        val region_id: Int,
        // 地址
        val address: String,
        // 纬度
        val lat: Float,
        // 经度
        val lng: Float,

        // --------------- 房源属性 ---------------

        // 房屋面积
        val area: Float,
        val direction: Int,
        // 装修
        val decoreation: Int,
        // 距离
        val distance: Int,

        // 商铺属性
        val shop_property: String,

        // ------------  价格信息 ---------------

        // 总价
        val price: Int,
        // 价格文案：展示用
        val price_str: String,
        // 单价
        val unit_price: String,

        // --------------  联系人信息 ---------------

        // 联系人id
        val contact_id: String,
        // 房屋状态
        val house_status: Int,
        // 创建时间
        val create_time: Int,
        // 联系人
        val contact_name: String,
        // 联系人性别
        val contact_gender: String,
        // 联系人手机区号
        val contact_phone_code: String,
        // 联系人电话
        val contact_phone: String,
        // 联系人邮箱
        val contact_email: String,

        // 分享链接
        val copy_url: String,

        // 房源图片列表
        val cover_pic: List<String>
    )
}
