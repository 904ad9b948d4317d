/*
 * Backs a news detail screen by loading article content through a cache loader, fetching the
 * detail together with the first comment page, paging comments and replies, and sending comment,
 * follow, like and collect actions to the API. Each action is an Rx chain whose result is passed
 * to the attached view through mView, which may be null, so every callback uses safe calls. Before
 * comment lists reach the view, they are flattened so that each top-level comment is followed
 * directly by its child replies. Each of those entries is tagged with its parent id and given an
 * emoji span. Reply paging depends on each comment's reply_loaded counter: the flattening sets it,
 * and getCommentReplyList advances it. Opened articles are also written to the local database as
 * browse history.
 */
package com.zennorel.panasia.ui.news.contract.impl

import android.net.Uri

import com.zennorel.business.base.RxSimpleThrowable
import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.core.ext.filePath
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.city.cache.DiskCache
import com.zennorel.panasia.ui.city.cache.MemoryCache
import com.zennorel.panasia.ui.city.cache.NewsDetailCacheLoader
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.entity.NewsDataSourceEnum
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailState
import com.zennorel.panasia.ui.news.contract.NewsDetailContract
import com.zennorel.panasia.ui.news.model.NewsInitBean
import com.zennorel.panasia.db.DatabaseHelper

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class NewsDetailImpl : BaseMvpBridgePresenterImpl<NewsDetailContract.View>(), NewsDetailContract.Presenter {

    /**
     * Loader whose network fetch requests the source detail sized to the screen width and unwraps
     * the response's data, so cacheLoader.load and getNetWork yield a bare NewsDetailEntity.
     */
    private val cacheLoader = object : NewsDetailCacheLoader() {
        override fun fetchFromNetwork(key: String): Observable<NewsDetailEntity> {
            return ApiManager.panasiaService
                .getNewsSourceDetail(key, com.zennorel.panasia.utils.UIUtil.getScreenWidth())
                .map { it.data }
        }
    }

    /**
     * Mutates the bean in place. It removes the literal two-character sequences "/r" and "/n"
     * (slash, not backslash escapes), wraps the rest in an EmojiSpannableString and stores it on
     * the bean, so every comment must pass through here before the view shows it.
     */
    fun buildSpannableContent(bean: NewsCommentListBean){

        val stringBuilder = bean.getContent().replace("/r", "").replace("/n", "").let {
            EmojiSpannableString(com.zennorel.panasia.utils.UIUtil.getContext(), it)
        }
        bean.setSpannableStringBuilder(
            stringBuilder
        )

    }

    /**
     * Deletes by the bean's id on the compute schedulers and hands the view both the bean and its
     * position.
     */
    override fun deleteComment(bean: NewsCommentListBean, position: Int) {
        ApiManager.panasiaService.deleteComment(bean.getId().toString()).compose(applyComputeSchedulers())
            .bridgeSubscribe({
                mView?.onCommentDelete(bean, position)
            }, {
                mView?.showError(it.message)
            })
    }

    /** Shows the first page of a comment's replies. */
    override fun replyComment(comment: NewsCommentListBean, position: Int) {
        getCommentReplyList(comment, 1, position)
    }

    /**
     * Loads one page of replies for a comment and keeps reply_loaded equal to the number of
     * replies the view already holds for it.
     */
    override fun getCommentReplyList(bean: NewsCommentListBean, page: Int, position: Int) {
        ApiManager.panasiaService.replyCommentList(bean.getId().toString(), page)
            .doOnNext {
                // The first page is requested again, so only the replies not shown yet are kept
                if(page == 1){
                    // Example: the flattened first comment page already showed 2 children, so
                    // reply_loaded is 2; if page 1 returns 10 replies, reply_loaded becomes 10 and
                    // only sublist 2..10, the 8 unseen replies, is sent on.
                    val count = bean.getReply_loaded()
                    bean.setReply_loaded(it.data.list.size)
                    it.data.list = it.data.list.subList(count, it.data.list.size)
                }else{
                    // Later pages only accumulate, for example 10 already loaded plus a 10-reply
                    // page 2 gives 20.
                    bean.setReply_loaded(bean.getReply_loaded() + it.data.list.size)
                }
                // Each reply is tagged with the comment's id and gets its span before reaching the
                // view.
                it.data.list.forEach { replyBean ->
                    replyBean.setParent_id(bean.getId())
                    buildSpannableContent(replyBean)
                }
            }
            .simpleBridgeSubscribe {
                mView?.onGetCommentReplyList(it.data.list, position)
            }
    }

    /**
     * The cached or fetched entity is shown at once on the main thread. If it did not come from
     * the network, the server is then asked whether the content changed since its update_time, and
     * a newer copy is fetched and shown a second time.
     */
    override fun loadNewsSource(id: String) {

        addSubscription(cacheLoader.load(id)
            .observeOn(defaultMainThreadScheduler())
            .doOnNext { mView?.onNewsSourceDetailSuccess(it) }
            .observeOn(defaultNetworkScheduler())
            .subscribeOn(defaultNetworkScheduler())
            .flatMap { data ->
                if (data.dataSource != NewsDataSourceEnum.Network) {
                    ApiManager.panasiaService
                        .getNewsDetailContentState(id, data.update_time)
                } else {
                    // A network-sourced entity is already fresh, so the chain is ended with an
                    // error wrapping the entity, which the error handler below recognises and
                    // ignores.
                    Observable.error<ResultBean<NewsDetailState>>(RxSimpleThrowable.create(data))
                }
            }
            .flatMap {
                if (it.data.is_update == 1) {
                    cacheLoader.getNetWork(id)
                } else {
                    // No update (is_update other than 1) also ends the chain with a wrapped error,
                    // this time carrying the state, and it is silently ignored.
                    Observable.error<NewsDetailEntity>(RxSimpleThrowable.create(it.data))
                }
            }
            .compose(applyNetworkSchedulers())
            .subscribe(
                {
                    mView?.onNewsSourceDetailSuccess(it)
                },
                { e ->
                    val cause = RxSimpleThrowable.get(e)
                    // Errors that only carry a NewsDetailEntity or NewsDetailState are ignored
                    if (cause !is NewsDetailEntity && cause !is NewsDetailState) {
                        e.apiError {
                            // Code 5004 drops the id from both memory and disk caches before
                            // telling the view the news was deleted, so a later load does not
                            // serve the stale copy.
                            if (it.code == 5004) {

                                MemoryCache.instance?.clear(id)
                                DiskCache().clear(id)
                                mView?.onNewsDelete()
                            } else {
                                mView?.onNewsSourceDetailFail()
                            }
                            if (!e.message.isNullOrBlank()) {
                                mView?.showError(it.message)
                            }
                        }
                    }

                })
        )
    }


    /**
     * Zips the detail request with page 1 of the comments, so the view is called only when both
     * succeed and either failure goes to the error callback. The origin parameter "3" is added
     * only when isOrigin is true.
     */
    override fun loadNewsDetailFlags(id: String, first: Boolean, isOrigin: Boolean) {

        val service = ApiManager.panasiaService
        Observable.zip(
            service.getNewsDetail(
                mutableMapOf<String, String>().also {
                    it["id"] = id
                    if (isOrigin) {
                        it["origin"] = "3"
                    }
                }),
            service.getCommentList(
                id,
                1,
                Global.pageSize,
                1
            ).doOnNext {
                // When first is false the comment list is passed through as returned, unflattened
                // and without spans.
                if (!first) return@doOnNext

                // Flattening example: comment A with children a1 and a2 followed by comment B with
                // none gives [A, a1, a2, B], and A's reply_loaded is set to 2.
                val comments = ArrayList<NewsCommentListBean>()
                it.data.list.forEach {

                    comments.add(it)
                    buildSpannableContent(it)

                    it.setReply_loaded(
                        it.getChild_list().count()
                    )

                    it.getChild_list().forEach { com ->
                        com.setParent_id(it.getId())
                        buildSpannableContent(com)
                        comments.add(com)
                    }


                }
                // The server's list object is cleared and refilled in place, so the zipped bean
                // carries the flattened order.
                it.data.list.clear()
                it.data.list.addAll(comments)
            },
            BiFunction { t1, t2 ->
                NewsInitBean().also {
                    it.detail = t1.data
                    it.comment = t2.data
                    // The detail's comment_count is overwritten with the comment list's count, so
                    // both parts of the bean report the same number.
                    it.detail.info.comment_count = t2.data.count.toInt()
                }
            }).compose(applyNetworkSchedulers()).bridgeSubscribe({
            mView?.onNewsDetailSuccess(it)
        }, {
            // Unlike loadNewsSource, code 5004 here only notifies the view and leaves the caches
            // untouched.
            if (it.code == 5004) {
                mView?.onNewsDelete()
            } else {
                mView?.onNewsDetailFail()

            }

        })


    }


    /**
     * Loads one comment page with the same flattening as loadNewsDetailFlags when first is true.
     * The spans are built in a different order, which does not change the resulting list order.
     */
    override fun loadCommentsByFlag(newsId: String, page: Int, first: Boolean) {
        addSubscription(
            ApiManager.panasiaService.getCommentList(
                newsId,
                page,
                Global.pageSize,
                1
            ).doOnNext {
                if (!first) return@doOnNext
                val comments = ArrayList<NewsCommentListBean>()
                it.data.list.forEach {
                    comments.add(it)
                    it.setReply_loaded(
                        it.getChild_list().count()
                    )
                    it.getChild_list().forEach { com ->
                        com.setParent_id(it.getId())
                        comments.add(com)
                        buildSpannableContent(com)
                    }
                    buildSpannableContent(it)
                }
                it.data.list.clear()
                it.data.list.addAll(comments)
            }
                .compose(applyNetworkSchedulers())
                .subscribe({
                    // The comment count is refreshed from every page. first selects the view
                    // overload that also receives the page number.
                    mView?.setCommentCount(it.data.count.toInt())
                    if (first) {
                        mView?.getCommentListSuccess(page, it.data)
                    } else {
                        mView?.getCommentListSuccess(it.data)
                    }
                }, {
                    it.apiError {
                        mView?.showError(it.message)
                        mView?.getCommlistFail()
                    }
                })

        )

    }

    /**
     * Unlike getCommentReplyList, this neither changes reply_loaded nor sets parent ids; the
     * replies get spans and pass through as returned.
     */
    override fun loadCommentsPage(commentId: String, page: Int, position: Int) {
        ApiManager.panasiaService
            .replyCommentList(commentId, page)
            .doOnNext {
                it.data.list.forEach {
                    buildSpannableContent(it)
                }
            }
            .simpleBridgeSubscribe {
                mView?.onGetCommentReplyList(it.data.list, position)
            }


    }

    /**
     * Deletes by plain id, and on success the view gets only the position.
     */
    override fun deleteComment(commentId: Int, position: Int) {

        ApiManager.panasiaService.deleteComment(commentId.toString()).compose(applyComputeSchedulers())
            .bridgeSubscribe({
                mView?.onCommentDelete(position)
            }, {
                mView?.showError(it.message)
            })
    }


    override fun followMember(memberId: String, isFollow: Boolean, position: Int) {

        mView?.loading()
        // isFollow true adds the focus and false removes it. The loading indicator shown above is
        // cleared on both success and failure.
        val observable = if (isFollow) {
            ApiManager.panasiaService.addFocus(memberId)
        } else {
            ApiManager.panasiaService.delFocus(memberId)
        }
        observable.compose(applyNetworkSchedulers()).bridgeSubscribe({
            mView?.followMemberSuccess(memberId, isFollow, position)
            mView?.unloading()
        }, {
            mView?.showMessage(it.message)
            mView?.unloading()
        })

    }

    /**
     * Records the opened article as browse history. Missing source_url becomes an empty string,
     * missing comment_total_str falls back to comment_count as text, and missing share_total_str
     * becomes "0".
     */
    override fun loadNewsDetail(detail: NewsDetailModel) {
        val article = ArticleModel().also {
            it.browseTotalStr = detail.browse_total_str
            it.coverImg = detail.cover_img.toMutableList()
            it.createTime = detail.create_time.toLong()
            it.id = detail.id
            it.source = detail.source
            it.sourceUrl = detail.source_url ?: ""
            it.subtitle = detail.subtitle
            it.title = detail.title
            it.videoSize = detail.video_size
            it.videoSizeUnit = detail.video_size_unit
            it.videoTime = detail.video_time
            it.videoUrl = detail.video_url
            it.commentTotalStr = detail.comment_total_str ?: detail.comment_count.toString()
            it.shareTotalStr = detail.share_total_str ?: "0"
            it.status = detail.status
            // The fixed type 1 and newsType 5 mark the stored row, and browseTime is the insert
            // moment in epoch milliseconds.
            it.type = 1
            it.newsType = 5
            it.browseTime = System.currentTimeMillis()
        }

        // The insert runs inside a Single so it goes through simpleBridgeSubscribe; the success
        // callback is intentionally empty.
        Single.create(SingleOnSubscribe<Unit> {
            DatabaseHelper.articleModelDao.insertArticle(article)
            it.onSuccess(Unit)
        }).simpleBridgeSubscribe {

        }

    }

    override fun admireComment(commentId: Int, position: Int) {

        ApiManager.panasiaService.admireComment(commentId)
            .compose(applyNetworkSchedulers()).bridgeSubscribe(
                {
                    // Success reports the comment id, while failure reports the list position
                    // along with the error.
                    mView?.admireCommentFinish(commentId)
                }, {
                    mView?.showError(it.message)
                    mView?.admireCommentFail(position)
                }
            )
    }

    /**
     * Success does nothing; only a failure reaches the view.
     */
    override fun cancelAdmireComment(commentId: Int, position: Int) {
        ApiManager.panasiaService.cancelAdmireComment(commentId)
            .compose(applyNetworkSchedulers()).bridgeSubscribe(
                {
                }, {
                    mView?.showError(it.message)
                    mView?.cancelAdmireCommentFail(position)
                })
    }

    override fun collectNews(id: String, type: CollectType) {
        ApiManager.panasiaService.addCollect(id, type.type)
                .compose(applyNetworkSchedulers()).bridgeSubscribe(
                        {
                            mView?.collectNewsSuc()
                        }, {
                    mView?.showError(it.message)
                    mView?.collectNewsFail()
                }
                )

    }

    /**
     * Like cancelAdmireComment, only failure is reported.
     */
    override fun cancelCollectNews(id: String, type: CollectType) {
        ApiManager.panasiaService.cancelCollect(id, type.type)
                .compose(applyNetworkSchedulers()).bridgeSubscribe(
                        {
                        }, {
                    mView?.showError(it.message)
                    mView?.cancelCollectNewsFail()
                }
                )
    }

    /**
     * Posts a comment on the news or a reply to a comment, optionally uploading an image first.
     */
    override fun addComment(foreignId: String, content: String, uri: Uri?, isAnonym: String, replyId: String) {

        val params = mutableMapOf<String, String>()
        params["content"] = content
        params["is_anonym"] = isAnonym
        var addCommentObservable: Observable<ResultBean<NewsCommentListBean>>

        // A comment on the news itself when both ids match, otherwise a reply to a comment
        if (foreignId == replyId) {
            // A news comment sends type "1" with foreign_id, while a reply sends only comment_id;
            // content and is_anonym are sent in both cases.
            params["type"] = 1.toString()
            params["foreign_id"] = foreignId
        } else {
            params["comment_id"] = replyId
        }


        if (uri != null) {
            // With an image, the hint first shows photo upload. The file is uploaded, its returned
            // filename is added as the image parameter, and the post is sent. The hint switches to
            // comment upload once the post response arrives on the main thread. The two branches
            // differ only in replyComment versus addComment.
            mView?.loading(R.string.hint_photo_upload.getString4())
            addCommentObservable = if (foreignId != replyId) {
                // If the uri gives no file path, the observable is empty: nothing is posted and only
                // completion runs, which clears the loading hint.
                uri.filePath(UIUtil.getContext())?.let {
                    it.upload().observeOn(Schedulers.io())
                        .flatMap {
                            params["image"] = it.data.filename
                            ApiManager.panasiaService.replyComment(params)
                                .observeOn(AndroidSchedulers.mainThread()).map {
                                    mView?.loading(R.string.hint_comment_upload.getString4())
                                    it
                                }
                        }
                } ?: Observable.empty<ResultBean<NewsCommentListBean>>()

            } else {
                uri.filePath(UIUtil.getContext())?.let {
                    it.upload().observeOn(Schedulers.io())
                        .flatMap {
                            params["image"] = it.data.filename
                            ApiManager.panasiaService.addComment(params)
                                .observeOn(AndroidSchedulers.mainThread()).map {
                                    mView?.loading(R.string.hint_comment_upload.getString4())
                                    it
                                }
                        }
                } ?: Observable.empty<ResultBean<NewsCommentListBean>>()
            }
        } else {
            // Without an image, the comment-upload hint is shown and the post is sent directly.
            mView?.loading(R.string.hint_comment_upload.getString4())
            addCommentObservable = if (foreignId != replyId) {
                ApiManager.panasiaService.replyComment(params)
            } else {
                ApiManager.panasiaService.addComment(params)
            }
        }

        // On success the returned comment gets its span before the view inserts it, then a success
        // message is shown. Completion clears loading as well, which also covers the empty
        // observable where nothing was posted.
        addSubscription(
            addCommentObservable.compose(applyNetworkSchedulers()).subscribe(
                {
                    buildSpannableContent(it.data)
                    mView?.addCommentSuccess(it.data)
                    mView?.showMessage(R.string.hint_comment_upload_success.getString4())
                    mView?.unloading()
                }, {
                    it.apiError {
                        mView?.unloading()
                        mView?.showError(it.message)
                    }
                }, {
                    mView?.unloading()
                })
        )

    }
}
