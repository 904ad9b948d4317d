/*
 * Drives a special-topic screen: it fetches the subject detail, loads pages of a single section,
 * changes the collected state and stores an article in the local database. Both list requests pass
 * each news item through formatNews in a map step, then through applyNetworkSchedulers. Each
 * network subscription's disposable goes to addSubscription. Results and errors reach the screen
 * only through the nullable mView, so a call made with no view attached has no visible effect.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.contract.NewsSubjectContract
import com.zennorel.panasia.ui.news.ext.formatNews
import com.zennorel.panasia.ui.news.model.NewsDetailBean
import io.reactivex.Single
import io.reactivex.functions.Consumer

/**
 * 这个类专门处理专题请求
 */
class NewsSubjectImpl : BaseMvpBridgePresenterImpl<NewsSubjectContract.View>(), NewsSubjectContract.Presenter {
    /**
     * Writes info through insertArticle and emits Unit once the insert returns; the empty
     * subscriber ignores that value, so the caller gets no callback.
     */
    override fun loadArticle(info: ArticleModel) {
        Single.create<Unit> {
            DatabaseHelper.articleModelDao.insertArticle(info)
            it.onSuccess(Unit)
        }.simpleBridgeSubscribe { }
    }
    override fun loadSubject(id: String) {
        ApiManager.panasiaService.getNewsDetail(id)
            .map {
                // Every news item in every special section is formatted in place and the same
                // result object is passed on, so the view only receives formatted lists.
                it.data.special_section_list.forEach {
                    //格式化显示
                    it.news_list.forEach { news -> formatNews(news) }
                }
                it
            }
            .compose(applyNetworkSchedulers())
            .subscribe(Consumer<ResultBean<NewsDetailBean>> {
                // Only the data part of the result reaches the view.
                mView?.onSubjectDetailSuccess(it.data)
            }, Consumer {
                it.apiError {
                    mView?.showError(it.message)
                    // Error code 5004 sends the view to onSubjectLoading, and any other code shows
                    // the error layout; the message is shown in both cases.
                    if (it.code == 5004) {
                        mView?.onSubjectLoading()
                    } else {
                        mView?.showErrorLayout()
                    }
                }
            }).apply { addSubscription(this) }
    }

    /**
     * sectionId goes to the server with special_id and page, and it is also echoed back on success
     * so the view can tell which section a page belongs to.
     */
    override fun loadSectionPage(special_id: String, sectionId: Int, page: Int) {
        ApiManager.panasiaService.sectionNewsList(special_id, sectionId, page)
            .map {
                //格式化显示
                it.data.list.forEach { news -> formatNews(news) }
                it
            }
            .compose(applyNetworkSchedulers())
            .subscribe(Consumer<ResultBean<BaseListBean<NewsListBean>>> { bean ->
                mView?.onSubjectListSuccess(sectionId, bean.data)
            }, Consumer {
                // A failed page load only reports the section id back, and no message is shown.
                it.apiError {
                    mView?.onSubjectCount(sectionId)
                }
            }).apply { addSubscription(this) }
    }

    /**
     * status is forwarded to collectNews unchanged.
     */
    override fun collectSubject(id: String, status: Int) {
        // Success is ignored and only failures reach the view. A failure on status 0 shows the
        // empty state, and a failure on any other status shows the fail state.
        ApiManager.panasiaService.collectNews(id, status)
            .compose(applyNetworkSchedulers())
            .subscribe(Consumer<ResultBean<Any>> { }, Consumer {
                it.apiError {
                    mView?.showError(it.message)
                    if (status == 0) {
                        mView?.onSubjectEmpty()
                    } else {
                        mView?.onSubjectFail()
                    }
                }
            }).apply { addSubscription(this) }
    }
}
