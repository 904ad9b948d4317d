/*
 * Event carrying a chosen place as a nullable LatLng, its name and a place id; post constructs one
 * and passes it to EventBusCompat.post.
 */
package com.zennorel.panasia.ui.circle.event

import com.google.android.gms.maps.model.LatLng

class ChooseLocationEvent(val location: LatLng?,val locationName: String,val placeId:String) {
    companion object {
        fun post(location: LatLng?,locationName: String,placeId:String) {
            EventBusCompat.post(ChooseLocationEvent(location,locationName,placeId))
        }
    }
}
