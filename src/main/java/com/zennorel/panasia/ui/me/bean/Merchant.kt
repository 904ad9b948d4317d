/*
 * Pairs a type and a total count with a latest value that may be null.
 */
package com.zennorel.panasia.ui.me.bean

data class Merchant(
    val latest: String?,
    val total: Int,
    val type: String
)
