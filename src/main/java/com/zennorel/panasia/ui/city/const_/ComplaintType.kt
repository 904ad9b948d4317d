package com.zennorel.panasia.ui.city.const_

/**
 * These codes are separate from CollectType, so the same content can have different numbers in
 * each enum; for example CAR_NEWS is 3 there and 5 here.
 */
enum class ComplaintType(val type:Int) {
    /**新闻评论*/
    NEWS(1),
    /**圈子评论*/
    CIRCLE(2),
    /**举报成员*/
    COMPLAINT_MEMBER(3),
    /**问答帖子详情*/
    QA(4),
    /**车讯-评论*/
    CAR_NEWS(5),
    /**新车车型*/
    NEW_CAR(6),
    /**二手车房源*/
    SECONDHAND_CAR(7),
    /**-留学-资讯-评论 8*/
    EDU_NEWS(8),
    /**留学-学校-评论 9*/
    EUD_SCH(9),
    /**美食 10*/
    FOODS(10),
    /**风景 11*/
    VIEWS(11),
    /**酒店 12*/
    HOTEL(12),

}
