/*
 * Latitude and longitude pair that Gson reads from the JSON keys lat and lng.
 */
package com.zennorel.panasia.ui.circle.model

import com.google.gson.annotations.SerializedName

data class MapDetailsModel (
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lng")
    val lng: Double
)
