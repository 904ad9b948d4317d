/*
 * Holds a mutable name and id pair, plus three string tag constants reachable through the
 * companion object.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class BusinessFilterModel(
    var name: String,
    var id: String,
    ) {
    companion object {
        const val DELICIOUS_FOOD_TAG = "delicious_food_tag"
        const val NEAR_TAG = "near_tag"
        const val RANK_TAG = "rank_tag"
    }
}
