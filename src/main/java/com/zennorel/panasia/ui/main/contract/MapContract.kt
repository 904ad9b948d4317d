/*
 * MVP contract for the map screen: the presenter takes two LatLng points for drawLine, or latitude
 * and longitude as strings for getMapPoint, and answers through drawableLineFinish with the
 * route's point list or getMapPointFinish with the point model.
 */
package com.zennorel.panasia.ui.main.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.GetMapPointModel
import com.google.android.gms.maps.model.LatLng

/**
 * The map screen: the address of a point and the route between two points.
 */
interface MapContract {
    interface View : BaseMvpView {
        fun drawableLineFinish(list: List<LatLng>)
        fun getMapPointFinish(getMapPointModel: GetMapPointModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun drawLine(startLatLng: LatLng, endLatLng: LatLng)
        fun getMapPoint(lat: String, lng: String)
    }
}
