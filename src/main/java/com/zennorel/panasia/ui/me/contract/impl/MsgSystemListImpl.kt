package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.model.MessageItemModel
import com.zennorel.panasia.ui.me.contract.SystemMsgClassifyListContract
import io.reactivex.Observable

class MsgSystemListImpl : BaseRefreshImpl<MessageItemModel, SystemMsgClassifyListContract.View>(),
    SystemMsgClassifyListContract.Presenter {
    /**
     * Only the page number reaches the request; other is ignored, so every call loads the same
     * system message list, one page at a time.
     */
    override fun getObservable(page: Int, other: Any?): Observable<ResultBean<BaseListBean<MessageItemModel>>> {
        return ApiManager.panasiaService.getSystemMessageList(page)
    }
}
