/*
 * Loads one hot-news detail by id through the coroutine service inside launch, then hands the
 * response data, cast to HotDetailModel, to the attached view within cMain.
 */
package com.zennorel.panasia.ui.news_v2.mvp

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ext.cMain
import com.zennorel.panasia.ui.news_v2.constant.HotDetailModel
import com.zennorel.panasia.ui.news_v2.contract.HotDetailContract

class HotWebViewPresenterImpl : BaseMvpBridgePresenterImpl<HotDetailContract.View>(), HotDetailContract.Presenter {
    override fun loadHotDetail(id: String) {
        launch {
            val api = panasiaCoroutinesService
            val result = api.getHotDetail(id)
            // mView is nullable, so when no view is attached the loaded detail is dropped without
            // a callback.
            cMain { mView?.getHotDetailsFinish(result?.data as HotDetailModel) }
        }
    }
}
