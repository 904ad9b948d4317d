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
     * Only the page number p reaches the request; other is ignored, so every call loads the same
     * system message list, paged by p.
     */
    override fun getObservable(p: Int, other: Any?): Observable<ResultBean<BaseListBean<MessageItemModel>>> {
        return ApiManager.panasiaService.getSystemMessageList(p)
    }
}
