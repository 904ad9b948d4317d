/*
 * Immutable pair of an integer total and a type string.
 */
package com.zennorel.panasia.ui.me.bean

data class SystemBean(
    val total: Int,
    val type: String
)
