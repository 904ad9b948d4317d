/*
 * Pairs a numeric id with a name as an immutable value with data-class equality.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class CateName(
    val id: Int,
    val name: String
)
