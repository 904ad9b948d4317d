/*
 * Carries a total count together with a type string.
 */
package com.zennorel.panasia.ui.me.bean

data class Like(
    val total: Int,
    val type: String
)
