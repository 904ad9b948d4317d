package com.zennorel.panasia.ui.main.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.MapDetailsModel
import com.zennorel.panasia.ui.main.model.SearchMapModel

/**
 * Place search: the places matching a keyword near a point, and the coordinates of the one chosen.
 */
interface SearchLocationContract {
    interface View : BaseMvpView {
        fun searchLocationFinish(list: MutableList<SearchMapModel>)
        fun getLatLngFinish(mapDetailsModel: MapDetailsModel, address: String, placeId: String)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun searchLocation(location: String, lat: Double, lng: Double, showLoading: Boolean = true)
        fun getLatLng(placeId: String, address: String)
    }
}
