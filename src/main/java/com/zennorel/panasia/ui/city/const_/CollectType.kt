package com.zennorel.panasia.ui.city.const_

/**
 * The type numbers go to the server; changing one breaks collect and cancel requests for that
 * content.
 */
enum class CollectType(val type: Int) {
    /**新闻收藏*/
    NEWS(1),

    /**圈子帖子收藏*/
    CIRCLE(2),
    /**车-车讯详情收藏*/
    CAR_NEWS(3),
    /**餐饮-详情收藏*/
    FOOD(4),

    /**房产-资讯详情收藏*/
    HOUSE_NEWS(5),
    /**教育-资讯详情收藏*/
    EDU_NEWS(6),

    /**教育-学校详情收藏*/
    EDU_SCH(7),
    /**酒店-详情收藏*/
    HOTEL(8),
    /**风景*/
    VIEWS(9)
}
