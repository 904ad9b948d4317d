/*
 * Presenter for a video detail screen: it loads the video page from the API, saves shared articles
 * in the local database, reports lack of interest and sends collect requests. Each call builds a
 * reactive stream, applies the base class's schedulers and adds the subscription to
 * mSubscriptions. Results reach the view only through those callbacks, and mView may be null when
 * they fire.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.BridgeErrorConsumer
import com.zennorel.panasia.base.mvp.BridgeNextConsumer
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.news.contract.VideoDetailContract
import io.reactivex.Single

class VideoDetailImpl : BaseMvpBridgePresenterImpl<VideoDetailContract.View>(), VideoDetailContract.Presenter {


    override fun shareArticle(info: ArticleModel) {
        // Single.create delays the insert until subscription, so it runs on the schedulers set by
        // applyNetworkSchedulersS. An exception thrown by insertArticle goes to the error
        // consumer.
        val single = Single.create<Unit> { emitter ->
            DatabaseHelper.articleModelDao.insertArticle(info)
            emitter.onSuccess(Unit)
        }.compose(applyNetworkSchedulersS())

        mSubscriptions.add(single.subscribe(BridgeNextConsumer { }, BridgeErrorConsumer<Any>(
            true
        ) { }))
    }

    override fun loadVideo(id: String, page: Int) {
        val observable = ApiManager.panasiaService
            .videoDetail(id, page, Global.pageSize).compose(applyNetworkSchedulers())
        mSubscriptions.add(observable.subscribe(BridgeNextConsumer {
            mView?.showVideoDetail(it.data)
        }, BridgeErrorConsumer<Any>(true, {
            mView?.showError(it.message)
            mView?.dismissLoading()
        })))
    }

    override fun uninterest(
        newsId: String,
        poorQuality: Int?,
        repeat: Int?,
        source: String?
    ) {
        // Only non-null options become fields. For example, poorQuality 1 with repeat and source
        // null sends news_id and poor_quality "1".
        val param = HashMap<String, String>()
        param["news_id"] = newsId
        poorQuality?.let {
            param["poor_quality"] = it.toString()
        }
        repeat?.let {
            param["repeat"] = it.toString()
        }
        source?.let {
            param["source"] = it
        }
        val observable = ApiManager.panasiaService
            .uninterest(param).compose(applyNetworkSchedulers())
        mSubscriptions.add(observable.subscribe(BridgeNextConsumer { }, BridgeErrorConsumer<Any>(
            true
        ) { }))
    }

    override fun collectNews(_likeCount: Int, id: String, type: Int) {
        addSubscription(ApiManager.panasiaService
            .collectNews(id, type)
            .compose(applyNetworkSchedulers())
            .subscribe({
            }, {
                // Success is ignored. On an API error the view gets the caller's count back, as
                // the like count when type is 0 and as the comment count for any other type.
                it.apiError {
                    mView?.showError(it.message)
                    if (type == 0) {
                        mView?.showLikeCount(_likeCount)
                    } else {
                        mView?.showCommentCount(_likeCount)
                    }
                }
            }))
    }
}
