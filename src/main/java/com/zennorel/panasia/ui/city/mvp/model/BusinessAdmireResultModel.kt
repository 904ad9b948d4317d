/*
 * Holds the admire total, member id, shop id and a status kept as text.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class BusinessAdmireResultModel(
        val admire_total: Int,
        val member_id: String,
        val shop_id: String,
        val status: String
)
