/*
 * Loads one of two circle feeds page by page. After each page arrives it adjusts every post's
 * member id and prepares its content.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.contract.CircleContract
import com.zennorel.panasia.ui.circle.ext.initContent
import com.zennorel.panasia.ui.circle.model.CircleModel
import io.reactivex.Observable

class CirclePresenterImpl : CircleBasePresenterImpl<CircleModel, CircleContract.View>(), CircleContract.Presenter {

    override fun getObservable(page: Int, params: Any?): Observable<ResultBean<BaseListBean<CircleModel>>> {
        // params must be an Int. A value of 1 selects the focus feed, and any other value, such as
        // 0 or 2, selects the general dynamic feed.
        return if (params as Int == 1) {
            ApiManager.panasiaService.focusList(page)
        } else {
            ApiManager.panasiaService.dynamicList(page)
        }
    }

    override fun mapObservable(model: ResultBean<BaseListBean<CircleModel>>, params: Any?) {
        model.data.list.forEach {
            // member_info.id is rewritten as the post id plus the old member id. This happens once
            // per fetched page, so member ids in this list differ from the raw server values.
            it.member_info.id = it.id + it.member_info.id
            it.initContent()
        }
    }
}
