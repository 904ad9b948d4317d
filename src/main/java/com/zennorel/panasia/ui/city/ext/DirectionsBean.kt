/*
 * Builds one flat list of map points from a directions response. It walks the routes, legs and
 * steps nested inside each other and decodes each step's encoded polyline through LocationHelper.
 * The list is in the same order as the response, and only a null or empty routes field is checked
 * before the walk.
 */
package com.zennorel.panasia.ui.city.ext

import com.zennorel.business.utils.LocationHelper
import com.zennorel.panasia.ui.city.entity.DirectionsBean
import com.google.android.gms.maps.model.LatLng

/**
 * Flattens every step polyline of every route and leg into one point list, in order; null or empty
 * routes give an empty list.
 */
fun DirectionsBean.getSteps(): ArrayList<LatLng>{
    val result = ArrayList<LatLng>()
    this.routes?.let { routeList->
        if (routeList.isNotEmpty()){
            for (route in routeList){
                for (leg in route.legs) {
                    for (step in leg.steps) {
                        // Each step's encoded points are decoded and appended, so consecutive
                        // steps may share boundary points.
                        val pois = LocationHelper.instance.decodePolyline(step.polyline.points)
                        result.addAll(pois)
                    }

                }
            }
        }
    }
    return result
}
