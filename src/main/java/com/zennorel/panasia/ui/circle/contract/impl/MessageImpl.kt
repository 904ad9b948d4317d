/*
 * Supplies the paged message-list request to BasePinnedPresenterImpl, whose type arguments pair
 * MessageBean results with MessageItemModel items.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.base.pinned.BasePinnedPresenterImpl
import com.zennorel.panasia.ui.circle.model.MessageBean
import com.zennorel.panasia.ui.circle.model.MessageItemModel
import io.reactivex.Observable

class MessageImpl : MessageContract.Presenter, BasePinnedPresenterImpl<MessageBean, MessageItemModel, MessageContract.View>() {
    /**
     * The page number goes straight to getMessageList; params is ignored, so this list takes no
     * filters.
     */
    override fun getObservable(currentPage: Int, params: Any?): Observable<ResultBean<BaseListBean<MessageBean>>> =
            ApiManager.panasiaService.getMessageList(currentPage)
}
