/*
 * Wraps a reassignable list of listings cut down to ids, title, region codes, address and
 * coordinates.
 */
package com.zennorel.panasia.ui.house.model

data class HouseSecondHandLocationList(
    var list: List<HouseSecondHandLocationModel>
) {
    /**
     * Entries with equal field values compare equal.
     */
    data class HouseSecondHandLocationModel(
        val id: String,
        val member_id: String,
        val title: String,
        val country_id: Int,
        val province_id: Int,
        val city_id: Int,
        val region_id: Int,
        val address: String,
        val lat: Float,
        val lng: Float
    )
}
