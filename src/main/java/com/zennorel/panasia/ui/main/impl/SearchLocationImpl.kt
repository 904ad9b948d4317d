/*
 * Presenter for location search: it looks up map entries for a text query near given coordinates,
 * then resolves a chosen place id to its details, reporting each result through view callbacks.
 */
package com.zennorel.panasia.ui.main.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.main.contract.SearchLocationContract

class SearchLocationImpl : BaseMvpBridgePresenterImpl<SearchLocationContract.View>(), SearchLocationContract.Presenter {


    override fun searchLocation(location: String, lat: Double, lng: Double, showLoading: Boolean) {
        // When showLoading is false, no loading indicator is shown, yet both callbacks below still
        // call unloading.
        if (showLoading) {
            mView?.loading()
        }
        ApiManager.panasiaService.getSearchMapList(location, lat, lng)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                        {
                            mView?.unloading()
                            mView?.searchLocationFinish(it.data.list)
                        },
                        {
                            mView?.unloading()
                            // The view gets the error as its toString text.
                            mView?.showError(it.toString())
                        }
                )
    }

    override fun getLatLng(placeId: String, address: String) {
        mView?.loading()
        ApiManager.panasiaService.getMapDetails(placeId)
                .loadingBridgeSubscribe {
                    mView?.unloading()
                    // address and placeId are returned unchanged, together with the fetched
                    // details.
                    mView?.getLatLngFinish(it.data, address, placeId)
                }
    }


}
