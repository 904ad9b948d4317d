package com.zennorel.panasia.ui.house.model

//店铺租赁详情
class HouseShopRentDetailModel(
    val id: String,
    val member_id: String,
    //标题及图片区域
    val title: String,
    val tags: List<String>, //店铺标签
    //基础信息区域
    val country_id: Int,
    val province_id: Int,
    val city_id: Int,
    val region_id: Int,
    val address: String,//详细地址
    val lat: Float,//纬度
    val lng: Float,//经度
    val area: Float,//面积
    val direction: Int,
    val decoreation: Int,//装修程度
    val shop_property: String,//股权性质

    val price: Int,//总价
    val price_str: String,
    //联系人区域
    val contact_id: String,
    val house_status: Int,//状态
    val create_time: Int,//发布时间


    val contact_name: String,
    val contact_gender: String,
    val contact_phone_code: String,

    val contact_phone: String,

    val contact_email: String,
    //其它
    val copy_url: String,
    val cover_pic: List<String>//头部封面图片
)
