/*
 * Help post presenter built on BaseNewDetailPresenterImpl: it supplies the update-check request
 * and a cache loader that fetches the post's content, and adds its own calls for the detail,
 * related content with comments, comment pages and likes. Every call goes straight to ApiManager
 * and reports through mView, which may be null. Comments are formatted in place before the view
 * sees them, and comment requests use type 6 throughout.
 */
package com.zennorel.panasia.ui.pag.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.cache.NewsDetailCacheLoader
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.BaseNewDetailPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailState
import com.zennorel.panasia.ui.news.ext.formatCommentContent
import com.zennorel.panasia.ui.pag.contract.HelpNewsDetailContract
import com.zennorel.panasia.utils.UIUtil
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * A help post (?ct=help_news): its detail, its content page, its recommendations with the first
 * comments, and the like / cancel like of the post.
 */
class HelpNewsDetailPresenterImpl : BaseNewDetailPresenterImpl<HelpNewsDetailContract.View>(),
    HelpNewsDetailContract.Presenter {

    override fun fetchDetailState(id: String, update_time: String): Observable<ResultBean<NewsDetailState>> =
        ApiManager.panasiaService.getHelpNewsJudgeContentUpdate(id, update_time)

    /**
     * Returns a new loader on each call; its network fetch sends the key with the current screen
     * width and unwraps data from the result.
     */
    override fun getCacheLoader(): NewsDetailCacheLoader = object : NewsDetailCacheLoader() {
        override fun fetchFromNetwork(key: String): Observable<NewsDetailEntity> =
            ApiManager.panasiaService.getHelpNewsContent(key, UIUtil.getScreenWidth()).map { it.data }
    }

    override fun getHelpNewsDetail(helpId: String) {
        ApiManager.panasiaService.getHelpNewsDetail(helpId)
            .simpleBridgeSubscribe { mView?.getHelpNewsDetailFinish(it.data) }
    }

    override fun getNewsRelativeDetail(helpId: String, page: Int) {
        // combineLatest pairs the two results once both requests have emitted; either one failing
        // fails the call, and error code 5004 is reported as a deleted post. Only 3 comments are
        // fetched here.
        Observable.combineLatest(
            ApiManager.panasiaService.getHelpNewsRecomList(helpId).map { it.data },
            ApiManager.panasiaService.getCommentList(helpId, page, pageSize = 3, type = 6).map { it.data },
            BiFunction<BaseListBean<NewsListBean>, BaseListBean<NewsCommentListBean>,
                    Pair<BaseListBean<NewsListBean>, BaseListBean<NewsCommentListBean>>> { r1, r2 -> Pair(r1, r2) }
        )
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                for (comment in it.second.list) {
                    formatCommentContent(comment)
                }
                mView?.getNewsRelativeDetailFinish(it)
            }, {
                if (it.code == 5004) mView?.onNewsDelete() else mView?.onNewsDetailFail()
            })
    }

    /**
     * A page of the post's comments (type 6); loadContent hands it to the view as a fresh first
     * page (getCommentListSuccess with the page), else as a page to append.
     */
    override fun getCommentList(id: String, pageNum: Int, loadContent: Boolean) {
        ApiManager.panasiaService.getCommentList(id, pageNum, Global.pageSize, 6)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                for (comment in it.data.list) {
                    formatCommentContent(comment)
                }
                // The total count is pushed to the view on every page, not only the first.
                mView?.setCommentCount(it.data.count.toInt())
                if (loadContent) mView?.getCommentListSuccess(pageNum, it.data) else mView?.getCommentListSuccess(it.data)
            }, {
                mView?.getCommlistFail()
            })
    }

    override fun admireHelpNews(helpId: String, thumbUp: Boolean) {
        // thumbUp chooses between the add and cancel requests, the success branch switches on the
        // same flag, and both directions share admireFailFinish on failure.
        val call = if (thumbUp) ApiManager.panasiaService.getHelpNewsAddAdmire(helpId)
        else ApiManager.panasiaService.getHelpNewsCancelAdmire(helpId)
        call.compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                if (thumbUp) mView?.admireSucFinish(helpId) else mView?.cancelAdmireSucFinish(helpId)
            }, {
                mView?.admireFailFinish()
            })
    }
}
