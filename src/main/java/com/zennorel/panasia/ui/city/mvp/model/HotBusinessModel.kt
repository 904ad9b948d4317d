/*
 * Wraps a list of HotBusinessBean items with a total count.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class HotBusinessModel(
    //当列表为空时,用此判断 1：有数据；0：无数据
    val is_have_data: Int,
    val list: List<HotBusinessBean>,
    val total: Int
)
