/*
 * Holds a total, a type string, and latest, which may be null.
 */
package com.zennorel.panasia.ui.me.bean

data class Circle(
    val latest: String?,
    val total: Int,
    val type: String
)
