/*
 * Loads the city main page. The main list and a banner list are requested together and paired once
 * both arrive. The pair goes to the view through getLocalPageDataFinish, and the subscription is
 * kept in mSubscriptions.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.LocalContract
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.LocalMainListModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * @description 城市界面presenter
 */
class LocalServicePresenterImpl : BaseMvpBridgePresenterImpl<LocalContract.View>(), LocalContract.Presenter {

    override fun loadLocalPage() {

        // A Pair is emitted only after both requests have produced a value. An error from either
        // request fails the combined stream.
        Observable.combineLatest(
            ApiManager.panasiaService.getLocalMainList()
                .map { it.data },
            ApiManager.panasiaService.getBannerList(6.toString())
                .map { it.data },
            BiFunction<LocalMainListModel, BannerModel, Pair<LocalMainListModel, BannerModel>> { t1, t2 ->
                Pair(t1, t2)
            }
        )
            .simpleBridgeSubscribe { mView?.getLocalPageDataFinish(it) }
            .run {
                mSubscriptions.add(this)
            }

    }
}
