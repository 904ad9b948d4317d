package com.zennorel.panasia.ui.house.model

/**
 * 问怎么租房内容
 */
data class HouseRentContentModel(
    val id: String,
    var content: String,
    val update_time: Long
)
