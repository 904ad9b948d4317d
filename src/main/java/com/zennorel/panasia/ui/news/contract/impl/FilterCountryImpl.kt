/*
 * Presenter that reports the user's chosen country filter and looks up a country code from
 * coordinates. Each request shows the attached view's loading state before it subscribes. Both the
 * success and the error consumer clear that state first. Then the view gets either a success
 * callback or showError with the exception message.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.BridgeErrorConsumer
import com.zennorel.panasia.base.mvp.BridgeNextConsumer
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.news.contract.FilterCountryContract
import com.zennorel.panasia.ui.news.model.CountryCodeBean

class FilterCountryImpl : BaseMvpBridgePresenterImpl<FilterCountryContract.View>(), FilterCountryContract.Presenter {

    override fun postFilterCountry(filterCountry: String) {
        // Loading is shown before the subscription starts, so it always comes before the unloading
        // call from either consumer.
        mView?.loading()
        mSubscriptions.add(ApiManager.panasiaService.postCountryCode(filterCountry)
                .compose(applyNetworkSchedulers())
                .subscribe(BridgeNextConsumer<ResultBean<Any>> {
                    mView?.unloading()
                    mView?.postFilterCountrySuc()
                }, BridgeErrorConsumer<ResultBean<Any>>(true, {
                    mView?.unloading()
                    mView?.showError(it.message)
                })))
    }

    /**
     * Either coordinate may be null; the view receives only the country field of the response.
     */
    override fun getCountryCode(lng: String?, lat: String?) {
        mView?.loading()
        mSubscriptions.add(ApiManager.panasiaService.getCountryCode(lng, lat)
                .compose(applyNetworkSchedulers())
                .subscribe(BridgeNextConsumer<ResultBean<CountryCodeBean>> {
                    mView?.unloading()
                    mView?.getCountryCodeSuc(it.data.country)
                }, BridgeErrorConsumer<ResultBean<CountryCodeBean>>(true, {
                    mView?.unloading()
                    mView?.showError(it.message)
                }))
        )
    }
}
