/*
 * Loads one member's circle posts page by page. It prepares each post's content once its page
 * arrives.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.contract.CircleContract
import com.zennorel.panasia.ui.circle.ext.initContent
import com.zennorel.panasia.ui.circle.model.CircleModel
import io.reactivex.Observable

class CircleHomePagePresenterImpl : CircleBasePresenterImpl<CircleModel, CircleContract.View>(), CircleContract.Presenter {

    override fun getObservable(page: Int, params: Any?): Observable<ResultBean<BaseListBean<CircleModel>>> {
        // params must be a non-null String naming the member, otherwise the cast throws.
        return ApiManager.panasiaService.memberDynamic(params as String, page)
    }

    /**
     * Works on the received page in place. Every post in the list gets initContent once for each
     * fetch, and the list itself is not replaced.
     */
    override fun mapObservable(model: ResultBean<BaseListBean<CircleModel>>, params: Any?) {
        model.data.list.forEach {
            it.initContent()
        }
    }
}
