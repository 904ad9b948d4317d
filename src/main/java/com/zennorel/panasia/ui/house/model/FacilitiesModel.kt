/*
 * Pairs a facility tag with a mutable flag saying whether it is present.
 */
package com.zennorel.panasia.ui.house.model

data class FacilitiesModel(
    var tag: String,
    var isHave: Boolean = false,
)
