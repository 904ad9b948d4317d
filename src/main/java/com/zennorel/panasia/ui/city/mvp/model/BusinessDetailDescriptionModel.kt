/*
 * Pairs a shop id with its description text and an Int update time.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class BusinessDetailDescriptionModel(
    val content: String,
    val shop_id: String,
    val update_time: Int
)
