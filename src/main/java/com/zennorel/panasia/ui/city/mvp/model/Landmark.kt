/*
 * Immutable id and name pair; generated equality and hashing compare both fields.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class Landmark(
        val id: Int,
        val name: String
)
