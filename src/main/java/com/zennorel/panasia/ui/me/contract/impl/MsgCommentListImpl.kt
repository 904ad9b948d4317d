package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.CommentMsgModel
import com.zennorel.panasia.ui.me.contract.CommentMsgClassifyListContract
import io.reactivex.Observable

class MsgCommentListImpl : BaseRefreshImpl<CommentMsgModel, CommentMsgClassifyListContract.View>(),
    CommentMsgClassifyListContract.Presenter {
    /**
     * extra must be the String filter. Anything else, null included, makes the cast throw. page is
     * passed straight through.
     */
    override fun getObservable(page: Int, extra: Any?)
    : Observable<ResultBean<BaseListBean<CommentMsgModel>>> = ApiManager.panasiaService
        .getCommentMsgClassifyList(extra as String, page)
}
