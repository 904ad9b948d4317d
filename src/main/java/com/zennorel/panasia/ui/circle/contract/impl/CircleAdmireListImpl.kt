/*
 * Admire-list presenter that stores a message id, then hands paging to the inherited getList;
 * getObservable builds each page's request from that id.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.contract.CircleAdmireListContract
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import io.reactivex.Observable

class CircleAdmireListImpl : BaseRefreshImpl<AdmireListBean, CircleAdmireListContract.View>(),
    CircleAdmireListContract.Presenter {

    private var messageId: String = ""

    override fun loadAdmireList(page: Int, messageId: String, arg: Any?) {
        // Stored first because getObservable reads the field, not a parameter.
        this.messageId = messageId
        getList(page, arg)
    }


    override fun getObservable(page: Int, arg: Any?): Observable<ResultBean<BaseListBean<AdmireListBean>>> {
        // arg must be a String; anything else, null included, throws on the cast.
        return ApiManager.panasiaService.getCircleAdmireList(arg as String, messageId, page)
    }
}
