/*
 * Presenter that loads the education page by combining two requests, news and banners, each
 * unwrapped to its model.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.EducationPageContract

import io.reactivex.Observable

class EducationPagePresenterImpl : BaseMvpBridgePresenterImpl<EducationPageContract.View>(), EducationPageContract.Presenter {
    override fun loadEducationPage() {
        val eduNews = ApiManager.panasiaService.getEducationNews()
                .map(EducationNewsExtractor)
        val bannerList = ApiManager.panasiaService.getBannerList(8.toString())
                .map(BannerListExtractor)
        // combineLatest emits only after both sources have emitted, so the view gets one paired
        // result rather than two partial updates.
        Observable.combineLatest(eduNews, bannerList, EducationPageCombiner)
                .simpleBridgeSubscribe {
                    mView?.getEducationPageDataFinish(it)
                }
    }
}
