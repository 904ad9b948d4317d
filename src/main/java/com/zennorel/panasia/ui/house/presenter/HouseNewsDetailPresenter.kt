/*
 * Presents a house news detail screen: it loads the article, its comments and replies, related
 * recommendations and the user's read record, and sends likes, collections and new comments. Each
 * method starts one request through ApiManager.panasiaService, moves results to the view through
 * the nullable mView, and routes failures to the view's matching fail callback. Article content
 * goes through houseCacheLoader, which shows a cached copy first and refetches only when the
 * server says it changed. Comment lists are prepared, by emoji spans, flattening or
 * processComment, before they reach the view.
 */
package com.zennorel.panasia.ui.house.presenter

import android.net.Uri

import com.zennorel.business.base.RxSimpleThrowable
import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.city.cache.DiskCache
import com.zennorel.panasia.ui.city.cache.MemoryCache
import com.zennorel.panasia.ui.city.cache.NewsDetailCacheLoader
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.entity.NewsDataSourceEnum
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailState
import com.zennorel.panasia.ui.house.contract.HouseNewsDetailContract
import com.zennorel.panasia.ui.house.model.HouseNewsDetailModel
import com.zennorel.panasia.ui.house.model.HouseRecomListModel
import com.zennorel.panasia.ui.news.ext.processComment
import com.zennorel.panasia.utils.UIUtil
import com.zennorel.panasia.db.DatabaseHelper

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class HouseNewsDetailPresenter : BaseMvpBridgePresenterImpl<HouseNewsDetailContract.View>(),
        HouseNewsDetailContract.Presenter {

    /**
     * Cache loader whose network fetch unwraps the ResultBean: a successful result emits its data,
     * and any other result becomes an error that carries the whole result through
     * RxSimpleThrowable.
     */
    private val houseCacheLoader = object : NewsDetailCacheLoader() {
        override fun fetchFromNetwork(key: String): Observable<NewsDetailEntity> {
            return ApiManager.panasiaService.getHouseNewsDetailContent(key, UIUtil.getScreenWidth()).flatMap {
                if (it.isSuccess()) Observable.just(it.data)
                else Observable.error<NewsDetailEntity>(RxSimpleThrowable.create(it))
            }
        }
    }

    override fun getCommentReplyList(id: String, page: Int, pid: Int) {
        // Emoji spans are built in doOnNext, before the subscriber runs, so the view receives
        // replies that are ready to draw; pid is passed through unchanged so the view knows which
        // parent the replies belong to.
        ApiManager.panasiaService.replyCommentList(id, page).doOnNext {
            it.data.list.forEach { applyEmojiSpan(it) }
        }.simpleBridgeSubscribe {
            mView?.onGetCommentReplyList(it.data.list, pid)
        }
    }

    fun applyEmojiSpan(it: NewsCommentListBean) {
        // Removes the literal two-character sequences "/r" and "/n" from the text, then keeps the
        // emoji-rendered result on the bean itself, so later adapters read spannableStringBuilder
        // rather than content.
        val c = it.content.replace("/r", "").replace("/n", "")
        it.spannableStringBuilder = EmojiSpannableString(UIUtil.getContext(), c)
    }

    override fun getCommentList(id: String, page: Int, isRefresh: Boolean) {
        // Requests one page of comments of type 5 with Global.pageSize items; only a refresh is
        // reshaped and given emoji spans, and later pages reach the view as the server sent them.
        addSubscription(ApiManager.panasiaService.getCommentList(id, page, Global.pageSize, 5)
                .doOnNext {
                    if (isRefresh) {
                        // flatten each comment and its loaded replies into a single list
                        val resultData = ArrayList<NewsCommentListBean>()
                        // Each top-level comment is followed by its replies, and each reply gets
                        // parent_id set to the comment's id. With comments A (one reply) and B
                        // (two replies) the list becomes A, A1, B, B1, B2.
                        it.data.list.forEach {
                            resultData.add(it)
                            // Records how many replies came with the comment, so a later
                            // getCommentReplyList call knows how many are already shown.
                            it.reply_loaded = it.child_list.size
                            it.child_list.forEach { c ->
                                c.parent_id = it.id
                                resultData.add(c)
                                applyEmojiSpan(c)
                            }
                            applyEmojiSpan(it)
                        }
                        // The page's own list is replaced in place, so the flattened order is what
                        // the subscriber and the view see.
                        it.data.list.clear()
                        it.data.list.addAll(resultData)
                    }
                }
                .compose(applyNetworkSchedulers())
                .subscribe({
                    // The comment count comes from the server's count field, not from the size of
                    // the flattened list, which also holds replies.
                    mView?.setCommentCount(it.data.count.toInt())
                    if (isRefresh) {
                        // A refresh passes the page number with the data, and later pages call the
                        // overload that takes the data alone.
                        mView?.getCommentListSuccess(page, it.data)
                    } else {
                        mView?.getCommentListSuccess(it.data)
                    }
                }, {
                    it.apiError {
                        mView?.showError(it.message)
                        mView?.getCommlistFail()
                    }
                }))
    }

    override fun getHouseNewsDetail(id: String) {
        ApiManager.panasiaService.getHouseNewsDetail(id).simpleBridgeSubscribe {
            mView?.getHouseNewsDetailFinish(it.data)
        }
    }

    override fun admireComment(cid: Int, pid: Int) {
        // Success needs no action here; on failure pid lets the view undo the like it already
        // showed for that comment.
        ApiManager.panasiaService.admireComment(cid).compose(applyNetworkSchedulers()).bridgeSubscribe({
        }, {
            mView?.showError(it.message)
            mView?.admireCommentFail(pid)
        })
    }

    override fun cancelAdmireComment(cid: Int, pid: Int) {
        ApiManager.panasiaService.cancelAdmireComment(cid).compose(applyNetworkSchedulers()).bridgeSubscribe({

        }, {
            mView?.showError(it.message)
            mView?.cancelAdmireCommentFail(pid)
        })
    }

    override fun collectNews(newsId: String, type: CollectType) {
        ApiManager.panasiaService.addCollect(newsId, type.type).compose(applyNetworkSchedulers()).bridgeSubscribe({

        }, {
            mView?.showError(it.message)
            mView?.collectNewsFail()
        })
    }

    override fun deleteCollectNews(collection: List<String>) {
        // Ids are joined with Kotlin's default ", " separator, so ["3", "7"] is sent as "3, 7".
        ApiManager.panasiaService.delCollect(collection.joinToString()).compose(applyNetworkSchedulers()).bridgeSubscribe({
        }, {
            mView?.showError(it.message)
            mView?.cancelCollectNewsFail()
        })
    }

    override fun addComment(foreignId: String, content: String, bitmapUri: Uri?, isAnonym: String, replyId: String) {
        val params = mutableMapOf<String, String>()
        // A reply names the replied comment instead of the news and goes to reply_comment.
        if (replyId == foreignId) {
            // A top-level comment is sent with foreign_id and type 5; a reply is sent with only
            // comment_id.
            params["foreign_id"] = foreignId
            params["type"] = 5.toString()
        } else {
            params["comment_id"] = replyId
        }
        params["content"] = content
        params["is_anonym"] = isAnonym
        // Function reference picked by the same test as the parameters, so both upload paths post
        // to the same endpoint.
        val send = if (replyId == foreignId) ApiManager.panasiaService::addComment else ApiManager.panasiaService::replyComment
        val combineObservable: Observable<ResultBean<NewsCommentListBean>> = if (bitmapUri != null) {
            mView?.loading(R.string.hint_photo_upload.getString4())
            // If the Uri cannot be turned into a file path, no upload is attempted.
            val bitmapPath = bitmapUri.resolveRealPath(UIUtil.getContext())
            if (bitmapPath != null) {
                // upload the image first, then post the comment with the returned file name
                bitmapPath.upload().observeOn(Schedulers.io()).flatMap {
                    // The uploaded file name is added to the shared params map before the comment
                    // is posted, so the comment request includes the image.
                    params["image"] = it.data.filename
                    send(params).observeOn(AndroidSchedulers.mainThread()).map {
                        // The hint switches from photo upload to comment upload once the comment
                        // request emits, and the view is changed on the main thread.
                        mView?.loading(R.string.hint_comment_upload.getString4())
                        it
                    }
                }
            } else {
                // An unresolved path gives an empty stream, so neither success nor error fires and
                // the loading hint is cleared here.
                mView?.unloading()
                Observable.empty()
            }
        } else {
            mView?.loading(R.string.hint_comment_upload.getString4())
            send(params)
        }
        // Both the image and text-only paths end here, so success and failure clear the loading
        // hint in one place.
        combineObservable.compose(applyNetworkSchedulers()).bridgeSubscribe({
            mView?.addCommentSuccess(it.data)
            mView?.showMessage(R.string.hint_comment_upload_success.getString4())
            mView?.unloading()
        }, {
            mView?.unloading()
            mView?.showMessage(it.message)
        })
    }

    override fun getNewsSourceDetail(newsId: String) {
        // show the cached copy first, then reload from the network when the server reports an update
        addSubscription(houseCacheLoader.load(newsId).observeOn(defaultMainThreadScheduler()).doOnNext { entity ->
            mView?.onNewsSourceDetailSuccess(entity)
        }.observeOn(defaultNetworkScheduler()).subscribeOn(defaultNetworkScheduler()).flatMap { entity ->
            if (entity.dataSource != NewsDataSourceEnum.Network) {
                // A copy that came from cache is checked against the server using its update_time.
                ApiManager.panasiaService.getHouseNewsDetailState(newsId, entity.update_time)
            } else {
                // A copy fetched from the network is already fresh, so the chain stops with an
                // error that wraps the entity; the error handler below ignores it.
                Observable.error<ResultBean<NewsDetailState>>(RxSimpleThrowable.create(entity))
            }
        }.flatMap {
            if (it.data.is_update == 1) {
                // Only is_update == 1 triggers a refetch, which is shown through the same
                // onNewsSourceDetailSuccess callback as the cached copy.
                houseCacheLoader.getNetWork(newsId)
            } else {
                Observable.error<NewsDetailEntity>(RxSimpleThrowable.create(it.data))
            }
        }.compose(applyNetworkSchedulers()).subscribe({
            mView?.onNewsSourceDetailSuccess(it)
        }, {
            // Errors that wrap a NewsDetailEntity or NewsDetailState come from the two intended
            // stops above, not from failures, so they are dropped with no message.
            val outLineFlag: Any? = RxSimpleThrowable.get(it)
            if (outLineFlag is NewsDetailEntity || outLineFlag is NewsDetailState) {
                return@subscribe
            }
            it.apiError {
                // For API error code 5004 both memory and disk copies are dropped, so a later load
                // does not show the stale article, and the view is told the news is gone.
                if (it.code == 5004) {
                    /*缓存删掉*/
                    MemoryCache.instance?.clear(newsId)
                    DiskCache().clear(newsId)
                    mView?.onNewsDelete()
                } else {
                    mView?.onNewsSourceDetailFail()
                }
                mView?.showError(it.message)
            }
        }))
    }

    override fun getNewsRelativeDetail(id: String, page: Int) {
        val recomList = ApiManager.panasiaService.getHouseNewsRecomList(id).map { it.data }
        val commentList = ApiManager.panasiaService.getCommentList(id, page, type = 5).map { it.data }
        // combineLatest emits a pair only after both the recommendation list and the comment page
        // have each emitted once; an error from either request goes to the failure branch.
        Observable.combineLatest(recomList, commentList,
                BiFunction<HouseRecomListModel, BaseListBean<NewsCommentListBean>, Pair<HouseRecomListModel, BaseListBean<NewsCommentListBean>>> { t1, t2 ->
                    t1 to t2
                }).compose(applyNetworkSchedulers()).bridgeSubscribe({ rela ->
            rela.second.list.forEach {
                // Each comment is prepared with processComment before the pair is handed to the
                // view.
                it.processComment()
            }
            mView?.getNewsRelativeDetailFinish(rela)
        }, {
            if (it.code == 5004) {
                mView?.onNewsDelete()
            } else {
                mView?.onNewsDetailFail()
            }
        })
    }

    override fun cancelCollect(id: String, type: CollectType) {
        ApiManager.panasiaService.cancelCollect(id, type.type).compose(applyNetworkSchedulers()).bridgeSubscribe({
        }, {
            mView?.showError(it.message)
            mView?.cancelCollectNewsFail()
        })
    }

    override fun deleteComment(cid: Int, pid: Int) {
        // The server takes the comment id as a string; pid is passed on to the view so it can find
        // the removed row.
        ApiManager.panasiaService.deleteComment(cid.toString()).simpleBridgeSubscribe {
            mView?.onCommentDelete(pid)
        }
    }

    override fun insertReadRecord(detail: HouseNewsDetailModel) {
        // Copies the detail into an ArticleModel for the read history: only the first picture is
        // used as cover (empty list if none), missing counts fall back to comment_count or "0",
        // and browseTime is the moment of the call.
        val article = ArticleModel().apply {
            browseTotalStr = detail.reading.toString()
            coverImg = listOfNotNull(detail.picture.firstOrNull())
            createTime = detail.create_time.toLong()
            id = detail.id
            source = detail.source
            sourceUrl = detail.source_url ?: ""
            subtitle = detail.subtitle
            title = detail.title
            commentTotalStr = detail.comment_total_str
                    ?: detail.comment_count.toString()
            shareTotalStr = detail.share_total_str ?: "0"
            status = detail.status
            browseTime = System.currentTimeMillis()
        }

        // The database insert runs only when the Single is subscribed, which the next line does;
        // the success result carries no data.
        val single = Single.create<Unit> {
            DatabaseHelper.articleModelDao.insertArticle(article)
            it.onSuccess(Unit)
        }
        single.simpleBridgeSubscribe {}
    }
}
