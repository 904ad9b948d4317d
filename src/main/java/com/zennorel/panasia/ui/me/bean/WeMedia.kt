/*
 * Type and total, plus a nullable latest that callers must null-check.
 */
package com.zennorel.panasia.ui.me.bean

data class WeMedia(
    val latest: String?,
    val total: Int,
    val type: String
)
