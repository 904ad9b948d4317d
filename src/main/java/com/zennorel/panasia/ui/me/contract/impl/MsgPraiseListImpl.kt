package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.PraiseMsgModel
import com.zennorel.panasia.ui.me.contract.PraiseMsgClassifyListContract
import io.reactivex.Observable

class MsgPraiseListImpl : BaseRefreshImpl<PraiseMsgModel, PraiseMsgClassifyListContract.View>(),
    PraiseMsgClassifyListContract.Presenter {

    /**
     * Only the page number reaches the request; type is ignored, so every call loads the same
     * praise message list, one page at a time.
     */
    override fun getObservable(page: Int, type: Any?): Observable<ResultBean<BaseListBean<PraiseMsgModel>>> {
        return ApiManager.panasiaService.getPraiseMessageList(page)
    }
}
