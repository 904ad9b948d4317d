package com.zennorel.panasia.ui.city.entity

/**
 * A route between two points: routes of legs of steps, each step with its encoded polyline.
 */
data class DirectionsBean(val routes: List<Route>?) {
    /**
     * routes may be null in a response. The nested lists and points are declared non-null.
     */
    data class Route(val legs: List<Leg>)
    data class Leg(val steps: List<Step>)
    data class Step(val polyline: Polyline)
    data class Polyline(val points: String)
}
