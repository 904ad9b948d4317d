/*
 * Same shape as Merchant: type, total count and a nullable latest value.
 */
package com.zennorel.panasia.ui.me.bean

data class News(
    val latest: String?,
    val total: Int,
    val type: String
)
