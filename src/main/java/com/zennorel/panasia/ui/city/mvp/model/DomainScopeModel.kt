/*
 * Immutable id and name pair, where data class equality compares both fields.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class DomainScopeModel(
    val id: Int,
    val name: String
)
