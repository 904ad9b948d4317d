/*
 * Drives an education news detail screen: it loads the article through a cache loader, then checks
 * cached copies for updates; it loads recommendations together with a page of comments, and sends
 * comments, replies, collects and comment actions to the API. Each request reports back through
 * mView, which is null-checked on every call. The article flow shares educationCacheLoader, whose
 * network fetch is the one defined here. Payloads that end a chain early are wrapped in
 * RxSimpleThrowable errors, and handlers check for them by type. Viewed articles are also written
 * to the local article table.
 */
package com.zennorel.panasia.ui.city.mvp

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
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.city.cache.DiskCache
import com.zennorel.panasia.ui.city.cache.MemoryCache
import com.zennorel.panasia.ui.city.cache.NewsDetailCacheLoader
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.contract.EduNewsDetailContract
import com.zennorel.panasia.ui.city.entity.NewsDataSourceEnum
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.EducationRecomListModel
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailState
import com.zennorel.panasia.ui.news.ext.prepareNewsComment
import com.zennorel.panasia.utils.UIUtil
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EduNewDetailPresenterImpl
    : BaseMvpBridgePresenterImpl<EduNewsDetailContract.View>(), EduNewsDetailContract.Presenter {
    // Only the network fetch is supplied here. It unwraps the API envelope: a successful response
    // emits its data, otherwise the whole response is wrapped in an RxSimpleThrowable error.
    // load(id) and getNetWork(id) below rely on this fetch.
    private val educationCacheLoader = object : NewsDetailCacheLoader() {
        override fun fetchFromNetwork(key: String): Observable<NewsDetailEntity> {
            return ApiManager.panasiaService.getEducationNewsDetailContent(key, UIUtil.getScreenWidth())
                    .flatMap {
                        if (it.isSuccess) {
                            Observable.just(it.data)
                        } else {
                            Observable.error<NewsDetailEntity>(RxSimpleThrowable.create(it))
                        }
                    }
        }
    }

    // Copies the detail into an ArticleModel and inserts it into the database inside a Single. The
    // result is ignored, so a failed insert does not reach the view through this method.
    override fun loadNewsDetail(detail: NewsDetailModel) {
        val model = ArticleModel()
        model.run {
            browseTotalStr = detail.browse_total_str
            // toMutableList gives the model its own list rather than the detail's.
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
            // A null comment_total_str falls back to the raw count, so null with comment_count 12
            // stores "12".
            commentTotalStr = detail.comment_total_str ?: detail.comment_count.toString()
            shareTotalStr = detail.share_total_str ?: "0"
            status = detail.status
            // Every record written by this method gets the fixed value 3.
            newsType = 3
            // The browse time is the moment of insertion, not the article's create_time.
            browseTime = System.currentTimeMillis()
        }


        Single.create<Unit> {
            DatabaseHelper.articleModelDao.insertArticle(model)
            it.onSuccess(Unit)
        }.simpleBridgeSubscribe {
        }
    }


    // bean.reply_loaded counts replies already known for this comment. On page 1, with
    // reply_loaded 2 and 5 replies returned, reply_loaded becomes 5 and only the sublist from 2 to
    // 5, three replies, is passed on. subList needs reply_loaded to be no larger than the page
    // size.
    override fun replyComment(bean: NewsCommentListBean, page: Int, position: Int) {
        //回复列表
        ApiManager.panasiaService.replyCommentList(bean.id.toString(), page)
                .doOnNext {
                    if (page == 1) {
                        //跳过已经加载过的回复
                        val replyLoaded = bean.reply_loaded
                        bean.reply_loaded = it.data.list.size
                        it.data.list = it.data.list.subList(replyLoaded, it.data.list.size)
                    } else {
                        // Later pages are not trimmed; their size is only added to the count.
                        bean.reply_loaded += it.data.list.size
                    }
                    // doOnNext runs before the subscriber, so the view receives replies that
                    // already carry parent_id and styled content.
                    it.data.list.forEach {
                        it.parent_id = bean.id
                        it.setSpannableContent()
                    }
                }.simpleBridgeSubscribe {
                    mView?.onGetCommentReplyList(it.data.list, position)
                }
    }


    // Strips the literal two-character texts "/r" and "/n" from a copy of content and builds the
    // emoji span from that copy. The content field itself is left unchanged.
    fun NewsCommentListBean.setSpannableContent() {
        content.replace("/r", "").replace("/n", "").apply {
            spannableStringBuilder = EmojiSpannableString(getContext(), this)
        }
    }


    // Sends the id as a string to deleteComment. On success the view is told to drop the row at
    // position.
    override fun cancelAdmireComment(id: Int, position: Int) {
        ApiManager.panasiaService.deleteComment("" + id)
                .simpleBridgeSubscribe {
                    mView?.onCommentDelete(position)
                }
    }

    // Success is ignored. On failure the view gets the message and then cancelCollectNewsFail.
    override fun cancelCollectNews(id: String, type: CollectType) {
        ApiManager.panasiaService.cancelCollect(id, type.type).compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                }, {
                    mView?.showError(it.message)
                    mView?.cancelCollectNewsFail()
                })
    }

    // Both requests are fixed at pageSize 6 and type 6.
    override fun loadCommentList(id: String, page: Int) {
        val recomList = ApiManager.panasiaService.getEducationNewsRecomList(id).map {
            it.data
        }
        val commentList = ApiManager.panasiaService.getCommentList(id, page, pageSize = 6, type = 6).map {
            it.data
        }

        // combineLatest emits only once both sources have produced a value, and an error from
        // either one fails the pair.
        Observable.combineLatest<EducationRecomListModel, BaseListBean<NewsCommentListBean>, Pair<EducationRecomListModel, BaseListBean<NewsCommentListBean>>>(
                recomList, commentList
        ) { t1, t2 ->
            Pair(t1, t2)
        }.compose(applyNetworkSchedulers()).bridgeSubscribe({
            // Each comment is prepared before the view receives the pair.
            it.second.list.forEach {
                prepareNewsComment(it)
            }
            mView?.getNewsRelativeDetailFinish(it)
        }, {
            //5004: 资讯已被删除
            if (it.code == 5004) {
                mView?.onNewsDelete()
            } else {
                mView?.onNewsDetailFail()
            }
        })
    }

    // The loader's first emission is shown at once on the main thread. Then, for anything not
    // fetched from the network, getNewsDetailState is asked whether update_time is stale. If so,
    // the article is refetched and shown a second time. The chain is registered with
    // addSubscription.
    override fun loadNewsSourceDetail(id: String) {
        addSubscription(educationCacheLoader
                .load(id)
                .observeOn(defaultMainThreadScheduler())
                .doOnNext {
                    mView?.onNewsSourceDetailSuccess(it)
                }
                .observeOn(defaultNetworkScheduler())
                .subscribeOn(defaultNetworkScheduler())
                .flatMap {
                    //只有缓存的数据需要检查是否有更新
                    when (it.dataSource) {
                        // Network data is already current. Raising the wrapped entity as an error
                        // skips the state check, and the error handler below ignores it.
                        NewsDataSourceEnum.Network -> {
                            Observable.error<ResultBean<NewsDetailState>>(RxSimpleThrowable.create(it))
                        }
                        else -> {
                            ApiManager.panasiaService.getNewsDetailState(id, it.update_time)
                        }
                    }
                }
                .flatMap {
                    // An is_update value of 1 triggers a refetch. Any other value ends the chain
                    // with the wrapped state, which the handler also ignores.
                    if (it.data.is_update == 1) {
                        educationCacheLoader.getNetWork(id)
                    } else {
                        Observable.error<NewsDetailEntity>(RxSimpleThrowable.create(it.data))
                    }
                }
                .compose(applyNetworkSchedulers())
                .subscribe({
                    mView?.onNewsSourceDetailSuccess(it)
                }, {

                    // get unwraps the payload. A NewsDetailEntity or NewsDetailState means a
                    // normal early stop, so only other errors reach the view.
                    val throwable = RxSimpleThrowable.get(it)
                    if (throwable !is NewsDetailEntity && throwable !is NewsDetailState) {
                        it.apiError {
                            //5004: 资讯已被删除, 清除缓存
                            if (it.code == 5004) {
                                // Clearing both caches keeps a later load from serving the deleted
                                // article. The memory cache instance may be null.
                                MemoryCache.instance?.clear(id)
                                DiskCache().clear(id)
                                mView?.onNewsDelete()
                            } else {
                                mView?.onNewsSourceDetailFail()
                            }

                            // The error message is shown in both branches.
                            mView?.showError(it.message)
                        }
                    }

                }))

    }

    override fun collectNews(id: String, type: CollectType) {
        ApiManager.panasiaService.addCollect(id, type.type).compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                }, {
                    mView?.showError(it.message)
                    mView?.collectNewsFail()
                })

    }

    override fun deleteNews(ids: List<String>) {
        // joinToString uses its default ", " separator, so ["a", "b"] is sent as "a, b".
        ApiManager.panasiaService.delCollect(ids.joinToString()).compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                }, {
                    mView?.showError(it.message)
                    mView?.cancelCollectNewsFail()
                })
    }

    override fun addComment(foreignId: String, content: String, uri: Uri?, isAnonym: String, replyId: String) {
        val parms = mutableMapOf<String, String>()
        // A reply names the replied comment instead of the news and goes to reply_comment.
        if (replyId == foreignId) {
            parms["foreign_id"] = foreignId
            parms["type"] = 6.toString()
        } else {
            parms["comment_id"] = replyId
        }
        parms["content"] = content
        parms["is_anonym"] = isAnonym
        // The same replyId == foreignId test picks the endpoint as a function reference, so both
        // paths share one observable chain.
        val send = if (replyId == foreignId) ApiManager.panasiaService::addComment else ApiManager.panasiaService::replyComment

        //需要上传图片的
        val abservable = if (uri != null) {
            mView?.loading(R.string.hint_photo_upload.getString4())


            val realPath = resolveRealPath(uri, UIUtil.getContext())
            // If the uri gives no file path, the observable fails, so the error branch below
            // clears the loading hint and shows the error.
            if (realPath != null) {
                realPath.upload().observeOn(Schedulers.io()).flatMap {
                    parms["image"] = it.data.filename
                    // After the send returns, the loading text switches to the comment hint on the
                    // main thread.
                    send(parms).observeOn(AndroidSchedulers.mainThread()).map {
                        mView?.loading(R.string.hint_comment_upload.getString4())
                        it
                    }
                }
            } else {
                Observable.error<ResultBean<NewsCommentListBean>>(IllegalStateException("Image file not found"))
            }
        } else {
            // Without an image, the comment hint is shown and the request is sent directly.
            mView?.loading(R.string.hint_comment_upload.getString4())
            send(parms)
        }
        // Success passes the new comment to the view, shows a confirmation and closes the loading
        // dialog. Failure closes it too and shows the error message.
        abservable.compose(applyNetworkSchedulers()).bridgeSubscribe({
            mView?.addCommentSuccess(it.data)
            mView?.showMessage(R.string.hint_comment_upload_success.getString4())
            mView?.unloading()
        }, {
            //结束等待对话框
            mView?.unloading()
            mView?.showMessage(it.message)
        })
    }

    // Calls the admireComment endpoint with the id. Success is ignored, and failure reports
    // admireCommentFail(position).
    override fun loadCommentReplyList(id: Int, position: Int) {
        ApiManager.panasiaService.admireComment(id).compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                }, {
                    mView?.showError(it.message)
                    mView?.admireCommentFail(position)
                })
    }

    // Calls the cancelAdmireComment endpoint with the id. Success is ignored, and failure reports
    // cancelAdmireCommentFail(position).
    override fun admireComment(id: Int, position: Int) {
        ApiManager.panasiaService.cancelAdmireComment(id).compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                }, {
                    mView?.showError(it.message)
                    mView?.cancelAdmireCommentFail(position)
                })
    }

    // Passes the unwrapped response data straight to the view.
    override fun loadRelativeNews(id: String) {
        ApiManager.panasiaService.getEducationNewsDetail(id)
                .simpleBridgeSubscribe { mView?.getEducationNewsDetailFinish(it.data) }
    }

}
