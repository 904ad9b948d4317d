/*
 * Fetches two banner sets, with position codes "5" and "9", combines them, and hands both to the
 * view at once as a single Pair.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.job.contract.JobContract
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class JobMainPresenterImpl : BaseMvpBridgePresenterImpl<JobContract.MainView>(), JobContract.MainPresenter {
    override fun loadJobBanner() {
        // combineLatest emits only after each source has produced a value, so the view gets
        // nothing until both requests return data. The first element of the Pair is always the "5"
        // set.
        Observable.combineLatest(
                ApiManager.panasiaService.getBannerList("5").map { it.data },
                ApiManager.panasiaService.getBannerList("9").map { it.data },
                BiFunction<BannerModel, BannerModel, Pair<BannerModel, BannerModel>> { t1, t2 ->
                    Pair(t1, t2)
                })
                .loadingBridgeSubscribe({
                    mView?.getJobBannerFinish(it)
                })
    }
}
