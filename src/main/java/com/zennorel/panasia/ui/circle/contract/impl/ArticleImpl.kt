/*
 * Presenter that gives its view article lists from two sources: a local database query for the
 * current user, and a paged network request for a given member.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.checkArticleFailure
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.contract.ArticleContract
import com.zennorel.panasia.ui.circle.model.ArticleModel
import io.reactivex.Observable

class ArticleImpl : BaseMvpBridgePresenterImpl<ArticleContract.View>(), ArticleContract.Presenter {

    override fun loadArticles(page: Int) {
        // defer runs the current-member read and the database query when the stream is subscribed,
        // not when loadArticles is called.
        Observable.defer({
            val loginInfo = PanasiaApplication.instance.currentMember

            Observable.just(
                DatabaseHelper.articleModelDao.getArticles(
                    loginInfo?.id ?: RetrofitClient.getUserId()
                ).toMutableList()
            )
        })
            .map {
                it.checkArticleFailure()
                it
            }
            .simpleBridgeSubscribe {
                mView?.let { view ->
                    val listBean = BaseListBean<ArticleModel>()
                    listBean.list = ArrayList()
                    listBean.list.addAll(it)
                    // Set to 1 only when the local list is longer than Global.pageSize; with a
                    // page size of 20, 21 rows give 1 and 20 rows give 0.
                    if (it.size > Global.pageSize) {
                        listBean.is_have_data = 1
                    } else {
                        listBean.is_have_data = 0
                    }
                    view.onRefreshArticleSuccess(listBean)
                }
            }
    }

    override fun loadChannelArticles(page: Int, pageSize: Int, memberId: String) {
        ApiManager.panasiaService.getArticleList(page, Global.pageSize, memberId)
            .simpleBridgeSubscribe {
                // Only code 0 reaches the view; any other code gives no callback here.
                if (it.code == 0) {
                    mView?.onRefreshArticleSuccess(it.data)
                }
            }
    }
}
