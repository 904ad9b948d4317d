/*
 * Loads the city business home by requesting banners and the business home type list together and
 * handing the view a Pair of both. Each response is unwrapped by its mapper, then
 * CityBusinessHomePairCombiner joins them.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.CityBusinessListContract
import io.reactivex.Observable

class CityBusinessHomeImpl : BaseMvpBridgePresenterImpl<CityBusinessListContract.View>(), CityBusinessListContract.Presenter {

    override fun getBusinessHomeTypeList(type: Int) {
        // type is sent to the banner request as its decimal string, e.g. 2 becomes "2"; the type
        // list request takes no argument.
        val observable = Observable.combineLatest(
                ApiManager.panasiaService.getBannerList(type.toString()).map(CityBusinessHomeBannerListMapper),
                ApiManager.panasiaService.getBusinessHomeTypeList().map(CityBusinessHomeExchangeRateListMapper),
                CityBusinessHomePairCombiner)

        // The view is called only if mView is non-null.
        observable.simpleBridgeSubscribe { mView?.getBusinessHomeTypeListFinish(it) }
    }
}
