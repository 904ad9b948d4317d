/*
 * Shared presenter logic for a news detail screen: it records the viewed article in the local
 * database, posts, replies to, deletes and likes comments, collects news, and loads the detail
 * itself. Subclasses supply a cache loader and a state query. getNewsSourceDetail shows the loaded
 * detail at once, asks the server whether cached data changed, and shows a network copy only when
 * it did. Results reach the view through mView, which may be null, so each callback calls it
 * safely. Chains that stop on purpose emit an RxSimpleThrowable wrapping a value, and the final
 * error handler recognizes and ignores it.
 */
package com.zennorel.panasia.ui.city.mvp

import android.net.Uri
import com.zennorel.business.base.RxSimpleThrowable
import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.city.cache.DiskCache
import com.zennorel.panasia.ui.city.cache.MemoryCache
import com.zennorel.panasia.ui.city.cache.NewsDetailCacheLoader
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.contract.BaseNewsDetailContract
import com.zennorel.panasia.ui.city.entity.NewsDataSourceEnum
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailState
import com.zennorel.panasia.ui.news.ext.formatComment
import com.zennorel.panasia.utils.UIUtil
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class BaseNewDetailPresenterImpl<V : BaseNewsDetailContract.View> :
    BaseMvpBridgePresenterImpl<V>(), BaseNewsDetailContract.Presenter<V> {

    /**
     * Its load(id) results carry a dataSource and update_time. getNetWork(id) is used only after
     * the server reports an update.
     */
    abstract fun getCacheLoader(): NewsDetailCacheLoader
    /**
     * Result's data.is_update == 1 means the detail changed after updateTime; any other value ends
     * the chain in getNewsSourceDetail.
     */
    abstract fun fetchDetailState(id: String, updateTime: String): Observable<ResultBean<NewsDetailState>>
    /**
     * Copies the detail into an ArticleModel stamped with the current time for the browse history.
     * commentTotalStr falls back to comment_count, e.g. a null string with count 12 gives "12",
     * and shareTotalStr falls back to "0".
     */
    override fun loadNewsDetail(detail: NewsDetailModel, newsType: Int) {
        val model = ArticleModel().apply {
            browseTotalStr = detail.browse_total_str
            coverImg = detail.cover_img.toMutableList()
            createTime = detail.create_time.toLong()
            id = detail.id
            source = detail.source
            sourceUrl = detail.source_url ?: ""
            subtitle = detail.subtitle
            title = detail.title
            videoSize = detail.video_size
            videoSizeUnit = detail.video_size_unit
            videoTime = detail.video_time
            videoUrl = detail.video_url
            commentTotalStr = detail.comment_total_str ?: detail.comment_count.toString()
            shareTotalStr = detail.share_total_str ?: "0"
            status = detail.status
            this.newsType = newsType
            browseTime = System.currentTimeMillis()
        }
        // The insert runs only once simpleBridgeSubscribe subscribes; nothing is reported back to
        // the view.
        Single.create<Unit> {
            DatabaseHelper.articleModelDao.insertArticle(model)
            it.onSuccess(Unit)
        }
            .simpleBridgeSubscribe { }
    }



    /**
     * Only the list position goes back on success, so the view removes the row itself.
     */
    override fun deleteComment(commentId: Int, position: Int) {
        ApiManager.panasiaService
            .deleteComment(commentId.toString())
            .simpleBridgeSubscribe {
                mView?.onCommentDelete(position)
            }
    }

    /**
     * Success is silent; a failure shows the message and calls cancelCollectNewsFail.
     */
    override fun cancelCollectNews(id: String, type: CollectType) {
        ApiManager.panasiaService
            .cancelCollect(id, type.type)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({},
                {
                    mView?.showError(it.message)
                    mView?.cancelCollectNewsFail()
                })
    }

    override fun collectNews(id: String, type: CollectType) {
        ApiManager.panasiaService
            .addCollect(id, type.type)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe(
                { mView?.collectSuc() },
                {
                    mView?.showError(it.message)
                    mView?.collectNewsFail()
                }
            )
    }

    /**
     * joinToString uses its default ", " separator, e.g. ["3","7"] is sent as "3, 7". A failure
     * reuses cancelCollectNewsFail.
     */
    override fun deleteComments(ids: List<String>) {
        ApiManager.panasiaService
            .delCollect(ids.joinToString())
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({},
                {
                    mView?.showError(it.message)
                    mView?.cancelCollectNewsFail()
                })
    }

    /**
     * replyId equal to foreign_id marks a top-level comment on the news; any other replyId is
     * treated as the comment being replied to.
     */
    override fun publishComment(foreign_id: String, content: String, uri: Uri?, is_anonym: String,type:String, replyId: String) {
        val params = mutableMapOf<String, String>()
        // A reply names the replied comment instead of the news and goes to reply_comment.
        if (replyId == foreign_id) {
            params["foreign_id"] = foreign_id
            params["type"] = type
        } else {
            params["comment_id"] = replyId
        }
        params["content"] = content
        params["is_anonym"] = is_anonym
        // Chooses the endpoint with the same test used to build params, so the keys always match
        // the request sent.
        val send = if (replyId == foreign_id) ApiManager.panasiaService::addComment else ApiManager.panasiaService::replyComment
        // With an image, the photo is uploaded first and its filename is added as "image" before
        // the comment is posted. If the uri cannot be resolved to a path, the observable fails,
        // so the error callback below clears the loading hint and shows the error.
        val observable = uri?.let {
            mView?.loading(R.string.hint_photo_upload.getString4())
            val path = it.resolveRealPath(UIUtil.getContext())
            path?.let {
                // The upload result is handled on the io scheduler, where params is completed and
                // the comment request is made.
                it.upload()
                    .observeOn(Schedulers.io())
                    .flatMap { result ->
                        params["image"] = result.data.filename
                        send(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map {
                                mView?.loading(R.string.hint_comment_upload.getString4())
                                it
                            }
                    }
            } ?: Observable.error(IllegalStateException("Image file not found"))
        } ?: run {
            mView?.loading(R.string.hint_comment_upload.getString4())
            send(params)
        }

        // Both branches meet here. On success the returned comment is formatted before the view
        // gets it, and the loading hint is cleared on success and on error alike.
        observable
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                it.data.formatComment()
                mView?.addCommentSuccess(it.data)
                mView?.showMessage(R.string.hint_comment_upload_success.getString4())
                mView?.unloading()
            }, {
                mView?.unloading()
                mView?.showMessage(it.message)
            })
    }

    /**
     * loadType is sent as the page argument of replyCommentList and also picks how reply_loaded is
     * updated.
     */
    override fun loadMoreReplies(bean: NewsCommentListBean, loadType: Int, position: Int) {
        ApiManager.panasiaService.replyCommentList(bean.id.toString(), loadType)
            .doOnNext {
                if (loadType == 1) {
                    // 只保留尚未展示过的回复
                    val head = bean.reply_loaded
                    bean.reply_loaded = it.data.list.size
                    it.data.list = it.data.list.subList(head, it.data.list.size)
                } else {
                    bean.reply_loaded += it.data.list.size
                }

                // Each reply gets the parent comment's id, and its content is formatted before it
                // reaches the view.
                it.data.list.forEach {
                    it.parent_id = bean.id
                    formatContent(it)
                }
            }
            .simpleBridgeSubscribe {
                mView?.onGetCommentReplyList(it.data.list, position)
            }
    }

    /**
     * Removes \r and \n so the text shows on one line, then stores an emoji-aware spannable built
     * with the presenter's context on the bean.
     */
    fun formatContent(it: NewsCommentListBean) {
        val content = it.content
            .replace("\r", "")
            .replace("\n", "")
        val spannableStringBuilder = EmojiSpannableString(getContext(), content)
        it.spannableStringBuilder = spannableStringBuilder
    }

    /**
     * page goes to the request; loadType is only passed on to the view.
     */
    override fun getCommentReplyList(commentId: String, page: Int, loadType: Int) {
        ApiManager.panasiaService.replyCommentList(commentId, page)
            .doOnNext {
                it.data.list.forEach {
                    formatContent(it)
                }
            }
            .simpleBridgeSubscribe {
                mView?.onGetCommentReplyList(it.data.list, loadType)
            }
    }

    /**
     * On failure rvPostion is returned so the view can find the affected row.
     */
    override fun admireComment(commentId: Int, rvPostion: Int) {
        ApiManager.panasiaService
            .admireComment(commentId)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({},
                {
                    mView?.showError(it.message)
                    mView?.admireCommentFail(rvPostion)
                })
    }

    override fun cancelAdmireComment(commentId: Int, rvPostion: Int) {
        ApiManager.panasiaService
            .cancelAdmireComment(commentId)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({},
                {
                    mView?.showError(it.message)
                    mView?.cancelAdmireCommentFail(rvPostion)
                })
    }

    override fun getNewsSourceDetail(id: String) {
        // The subscription is kept through addSubscription below.
        val disposable: Disposable = getCacheLoader().load(id)
            .observeOn(defaultMainThreadScheduler())
            .doOnNext {
                mView?.onNewsSourceDetailSuccess(it)
            }
            .observeOn(defaultNetworkScheduler())
            .subscribeOn(defaultNetworkScheduler())
            .flatMap {
                // Only data not from the network is checked, using its update_time.
                if (it.dataSource != NewsDataSourceEnum.Network) {
                    fetchDetailState(id, it.update_time)
                } else {
                    // 数据已来自网络，不再检查是否有更新
                    val throwable = RxSimpleThrowable.create(it)
                    Observable.error(throwable)
                }
            }
            .flatMap {
                // A changed detail is fetched again from the network; otherwise the chain ends
                // with the state wrapped as a marker.
                if (it.data.is_update == 1) {
                    getCacheLoader().getNetWork(id)
                } else {
                    Observable.error(RxSimpleThrowable.create(it.data))
                }
            }
            .compose(applyNetworkSchedulers())
            .subscribe({
                mView?.onNewsSourceDetailSuccess(it)
            }, {
                // 主动中断链路的标记，不按错误处理
                val any = RxSimpleThrowable.get(it)
                if (any is NewsDetailEntity) return@subscribe
                if (any is NewsDetailState) return@subscribe
                it.apiError { err ->
                    if (err.code == 5004) {
                        MemoryCache.instance?.clear(id)
                        DiskCache().clear(id)
                        mView?.onNewsDelete()
                    } else {
                        mView?.onNewsSourceDetailFail()
                    }
                    mView?.showError(err.message)
                }
            })
        addSubscription(disposable)
    }
}
