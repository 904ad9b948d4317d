/*
 * Pairs a numeric id with a name; two instances with the same id and name compare equal.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class Cate(
    val id: Int,
    val name: String
)
