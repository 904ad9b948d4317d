package com.zennorel.panasia.ui.circle.contract

/**
 * 圈子：模块常量接口
 */
object ICircleView {

    /*跳转详情 - 跳转类型*/
    const val CIRCLE_SCROLL_TO_COMMENT = "circle_scroll_to_comment"


    /*点赞 跳转详情*/
    const val CIRCLE_ID = "circle_id"
    /*点赞 跳转详情*/
    const val CIRCLE_MODEL = "circle_model"
}
