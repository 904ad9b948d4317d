package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.me.contract.MemberCollectContract
import com.blankj.utilcode.util.LogUtils

/**
 * 收藏文章列表 Presenter 实现类
 */
class ArticleCollectListImpl : BaseMvpBridgePresenterImpl<MemberCollectContract.View>(), MemberCollectContract.Presenter {

    /**
     * The index is passed back unchanged so the view can remove that row; it is not used for the
     * request itself.
     */
    override fun deleteNewsCollect(id: String, index: Int, type: Int) {
        ApiManager.panasiaService.cancelCollect(id, type)
                .simpleBridgeSubscribe {
                    // A non-zero code shows the server's msg and the row stays in place.
                    if (it.code == 0) {
                        mView?.deleteNewsCollectFinish(it, index)
                    } else {
                        mView?.showError(it.msg)
                    }
                }
    }

    override fun refreshArticles(page: Int, size: Int) {
        // Ends the refresh (page 1) or the load-more and shows the message.
        fun failed(message: String?) {
            if (page == 1) {
                mView?.onRefreshArticleFail()
            } else {
                mView?.onLoadMoreArticleFail()
            }
            mView?.showError(message)
        }
        val observable = ApiManager.panasiaService.getCollectNewsList(page, size)
                .compose(applyNetworkSchedulers())
        observable.bridgeSubscribe({
            if (it.code == 0) { // 请求成功，显示列表
                // Page 1 refreshes the ArticleList; any later page extends it.
                if (page == 1) {
                    mView?.onRefreshArticleSuccess(it.data)
                } else {
                    mView?.onLoadMoreArticleSuccess(it.data)
                }
            } else {
                // A non-zero code ends the refresh or load-more like a failure and shows the
                // server's msg.
                failed(it.msg)
            }
        }, {
            // The list keeps its old contents; the view ends its refresh or load-more and shows
            // the error.
            LogUtils.d("red_wall_getNewsCollectNews", it.toString())
            failed(it.message)
        }, true)
    }

}
