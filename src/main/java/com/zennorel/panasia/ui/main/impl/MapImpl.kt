/*
 * Presenter for the map view: it asks the service for a route line between two points or for a map
 * point, and hands each response back to the view.
 */
package com.zennorel.panasia.ui.main.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.ext.getSteps
import com.zennorel.panasia.ui.main.contract.MapContract
import com.google.android.gms.maps.model.LatLng

class MapImpl : BaseMvpBridgePresenterImpl<MapContract.View>(), MapContract.Presenter {

    override fun drawLine(startLatLng: LatLng, endLatLng: LatLng) {
        // the service takes longitude before latitude
        ApiManager.panasiaService.getMapLine(startLatLng.longitude, startLatLng.latitude, endLatLng.longitude, endLatLng.latitude)
                .simpleBridgeSubscribe {
                    // getSteps turns the response data into the step list that the view draws.
                    val list = it.data.getSteps()
                    mView?.drawableLineFinish(list)
                }
    }

    override fun getMapPoint(lat: String, lng: String) {
        // The loading indicator goes up before the request, and unloading is called only inside
        // this success lambda.
        mView?.loading()
        // Longitude goes before latitude here too, passed as the strings received.
        ApiManager.panasiaService.getMapPoint(lng, lat)
                .simpleBridgeSubscribe {
                    mView?.unloading()
                    mView?.getMapPointFinish(it.data)
                }
    }
}
