/*
 * Loads a land entry's details and its news content through two requests for the same id, and
 * delivers them together to the view as one pair.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.house.contract.HouseLandDetailContract
import com.zennorel.panasia.ui.house.model.HouseLandDetailModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class HouseLandDetailPresenter :
    BaseMvpBridgePresenterImpl<HouseLandDetailContract.View>(), HouseLandDetailContract.Presenter {
    /**加载详情*/
    override fun loadDetail(id: String) {
        val detail = ApiManager.panasiaService.getHouseLandDetail(id).map { it.data }
        val news = ApiManager.panasiaService.getHouseLandNewsContent(id).map { it.data }
        // combineLatest emits only after both requests have produced a value, then pairs the
        // latest of each, so the view never receives details without their news content.
        Observable.combineLatest(detail, news, BiFunction<HouseLandDetailModel, NewsDetailEntity,
                Pair<HouseLandDetailModel, NewsDetailEntity>> { t1, t2 ->
            return@BiFunction Pair(t1, t2)
        })
            .loadingBridgeSubscribe({ mView?.getHouseLandDetailFinish(it) })
    }
}
