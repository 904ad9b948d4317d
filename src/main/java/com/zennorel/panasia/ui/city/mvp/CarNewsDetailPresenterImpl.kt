/*
 * Presenter for the car news detail screen that calls ApiManager.panasiaService endpoints and
 * hands each result to mView, which may be null, so every callback is skipped once it is gone.
 * Detail HTML comes through a NewsDetailCacheLoader whose network fetch is supplied here. The
 * detail state call returns its Observable unsubscribed, leaving subscription to the caller.
 * Related content joins the recommendation list with the first comments into one pair. Comment
 * pages loaded on refresh are flattened so that replies follow their parent comment.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.cache.NewsDetailCacheLoader
import com.zennorel.panasia.ui.city.contract.CarNewsDetailContract
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.CarNewsDetailRcomList
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailState
import com.zennorel.panasia.ui.news.ext.formatCommentContent
import com.zennorel.panasia.utils.UIUtil
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class CarNewsDetailPresenterImpl : BaseNewDetailPresenterImpl<CarNewsDetailContract.View>(),
        CarNewsDetailContract.Presenter {

    /**
     * 点击不喜欢（屏蔽新闻详情）
     */
    override fun shieldNews(id: String) {
        ApiManager.panasiaService
                .shieldCarNews(id)
                .simpleBridgeSubscribe {
                    mView?.shieldNewsFinish(it.msg)
                }
    }

    override fun fetchDetailState(id: String, update_time: String): Observable<ResultBean<NewsDetailState>> {
        return ApiManager.panasiaService.getCarNewsDetailState(id, update_time)
    }


    override fun getCacheLoader(): NewsDetailCacheLoader {
        return object : NewsDetailCacheLoader() {
            override fun fetchFromNetwork(key: String): Observable<NewsDetailEntity> {
                // The detail HTML is requested for the screen width (the call's screen_width), so
                // a cached page reflects the width used when it was fetched.
                return ApiManager.panasiaService.getCarNewsHtmlContent(key, UIUtil.getScreenWidth())
                        .map { it.data }
            }
        }
    }


    override fun getCarNewsDetail(id: String) {
        ApiManager.panasiaService
                .getCarNewsDetail(id)
                .simpleBridgeSubscribe {
                    mView?.getCarNewsDetailFinish(it.data)
                }
    }


    override fun getNewsRelativeDetail(id: String, page: Int) {

        // combineLatest emits only after both requests have emitted, so the view gets one pair
        // holding recommendations and up to three comments; an error from either request goes to
        // the error callback instead.
        Observable.combineLatest(
                ApiManager.panasiaService
                        .getCarNewsDetailRecomList(id)
                        .map { it.data },
                ApiManager.panasiaService
                        .getCommentList(id, page, pageSize = 3, type = 3)
                        .map { it.data },
                BiFunction<CarNewsDetailRcomList, BaseListBean<NewsCommentListBean>,
                        Pair<CarNewsDetailRcomList, BaseListBean<NewsCommentListBean>>> { r1, r2 -> Pair(r1, r2) }
        )
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                    // Comment text is formatted in place before the pair reaches the view.
                    for (commentListBean in it.second.list) {
                        formatCommentContent(commentListBean)
                    }
                    mView?.getNewsRelativeDetailFinish(it)
                }, {
                    // Only error code 5004 is routed to onNewsDelete; every other failure goes to
                    // onNewsDetailFail.
                    if (it.code == 5004) {
                        mView?.onNewsDelete()
                    } else {
                        mView?.onNewsDetailFail()
                    }
                })
    }

    override fun getCommentList(news_id: String, page: Int, refresh: Boolean) {
        // Unlike the other calls in this class, this subscription is passed to addSubscription.
        addSubscription(ApiManager.panasiaService
                .getCommentList(news_id, page, Global.pageSize, 3)
                .doOnNext {
                    // Flattening happens only on refresh; pages loaded otherwise keep nested
                    // child_list data and are not formatted here. Example: top A with replies a1
                    // and a2, then top B with none, becomes A, a1, a2, B, with A.reply_loaded = 2
                    // and a1.parent_id = A.id.
                    if (refresh) {
                        val childList: ArrayList<NewsCommentListBean> = arrayListOf()
                        val topList = it.data
                        for (bean in topList.list) {
                            childList.add(bean)
                            bean.reply_loaded = bean.child_list.size
                            for (childBean in bean.child_list) {
                                childBean.parent_id = bean.id
                                childList.add(childBean)
                                formatContent(childBean)
                            }
                            formatContent(bean)
                        }
                        // The list is replaced in place, so the same data object, now flat, is
                        // what the subscriber delivers.
                        topList.list.clear()
                        topList.list.addAll(childList)
                    }
                }
                .compose(applyNetworkSchedulers())
                .subscribe({ langBean ->
                    mView?.setCommentCount(langBean.data.count.toInt())
                    // Only a refresh passes the page number along with the data.
                    if (refresh) {
                        mView?.getCommentListSuccess(page, langBean.data)
                    } else {
                        mView?.getCommentListSuccess(langBean.data)
                    }
                }, { e ->
                    e.apiError(function = { error ->
                        mView?.showError(error.message)
                        mView?.getCommlistFail()
                    })
                })
        )

    }

}
