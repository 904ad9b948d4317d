package com.zennorel.panasia.ui.main.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.login.model.AdvertiseModel
import com.zennorel.panasia.ui.login.model.VersionModel

/**
 * The launcher: start-up ads, the countdown to the home screen, the version check and the
 * start-up requests (country, channels, config, IM registration).
 */
interface SplashContract {
    interface View : BaseMvpView {
        fun getAdvertisementSuccess(list: List<AdvertiseModel>)
        fun internalTimeSuccess(position: Int)
        fun gotoGuide()
        fun gotoHome()
        fun disposeGoHome()
        fun checkVersionSuccess(data: VersionModel)
        fun checkVersionFail()
        fun onLoginSuccess()
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun checkNewsChannels(lng: String, lat: String)
        fun checkConfig()
        fun getRegisterId()
        fun checkVersion()
        fun getAdvertisement(start: Int, end: Int)
        fun internalTime(time: Int)
        fun stopTimer()
        fun login(lat: String, lng: String)
        fun onPermissionResult()
    }
}
