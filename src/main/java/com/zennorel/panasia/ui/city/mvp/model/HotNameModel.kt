/*
 * Data holder for one hot keyword; all four fields are non-null Strings.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class HotNameModel(
    //热词名称
    val hot_name: String,
    //关键词描述
    val hot_describe: String,
    //热词图片链接,无图片则无该值
    val hot_img_url: String,
    //热词对应网页链接,无链接则网页无点击事件
    val hot_url: String
)
