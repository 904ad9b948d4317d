/*
 * Presenter for the user's article comment list. BaseRefreshImpl pages the list through
 * getObservable, and deleteComment removes one comment. A delete with code 0 passes the result and
 * row position to the view.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.ArtcleCommentBean
import com.zennorel.panasia.ui.me.contract.ArticleCommentContract
import io.reactivex.Observable

/**
 * 文章评论列表 Presenter 实现类
 */

class ArticleCommentListImpl : BaseRefreshImpl<ArtcleCommentBean, ArticleCommentContract.View>(), ArticleCommentContract.Presenter {

    override fun deleteComment(commentId: String, position: Int) {
        val observable = ApiManager.panasiaService.deleteComment(commentId).compose(applyNetworkSchedulers())
        observable.bridgeSubscribe({
            // Any non-zero code shows the server's msg, and the row stays in place.
            if (it.code == 0) {
                mView?.deleteCommentSuc(it, position)
            } else {
                mView?.showError(it.msg)
            }
        }, {
            // The error text comes from toString(), so it includes the exception class name.
            mView?.showError(it.toString())
        }, true)
    }

    /**
     * arg is ignored; only page is sent to the server.
     */
    override fun getObservable(page: Int, arg: Any?): Observable<ResultBean<BaseListBean<ArtcleCommentBean>>> {
        return ApiManager.panasiaService.getArtcleCommentList(page)
    }

}
