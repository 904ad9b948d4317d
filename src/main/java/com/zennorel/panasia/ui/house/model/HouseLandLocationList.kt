/*
 * Holds a replaceable list of places, each with region ids, names, coordinates and a distance.
 */
package com.zennorel.panasia.ui.house.model

data class HouseLandLocationList(var list: List<HouseLandLocationModel>) {
    data class HouseLandLocationModel(
        val id: String,
        val member_id: String,
        val title: String,
        val country_id: Int,
        val province_id: Int,
        val city_id: Int,
        val region_id: Int,
        val address: String,
        val lat: Float,
        val lng: Float,
        val city_name: String,
        val province_name: String,
        val distance: Int
    )
}
