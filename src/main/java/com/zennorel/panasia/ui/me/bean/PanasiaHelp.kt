/*
 * Immutable record of a type name, total count and nullable latest string.
 */
package com.zennorel.panasia.ui.me.bean

data class PanasiaHelp(
    val latest: String?,
    val total: Int,
    val type: String
)
