/*
 * Drives a comment screen. It supplies the comment-list request through getObservable, loads a
 * circle's detail from the memory cache and then the network, posts comments or replies with an
 * optional image, and sends like and delete requests. Each request is an Rx chain passed through
 * applyNetworkSchedulers and kept in mSubscriptions. Results and errors go to the nullable mView.
 * In publishComment, comparing foreign_id with replyId decides whether addComment or replyComment
 * is called and which keys go into the request map.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import android.net.Uri
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.cache.MemoryAnyCache
import com.zennorel.panasia.ui.circle.contract.CircleCommentContract
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.model.UploadModel
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.news.ext.formatNewsComment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 评论列表
 */
class CircleCommentPresenterImpl : CircleBasePresenterImpl<NewsCommentListBean, CircleCommentContract.View>(),
    CircleCommentContract.Presenter {

    override fun admireComment2(news_id: String, page: Int, isAdd: Boolean) {
        // Passes news_id as the list id for the requested page.
        getList(page,news_id)
    }

    override fun cancelAdmireComment2(commentId: String, position: Int, isAdd: Boolean) {
        // A response with code 0 hands the whole result, the row position and isAdd to the view so
        // that it can update that row. Any other code shows the server's msg, and a transport
        // error shows the exception text.
        this.mSubscriptions.add(ApiManager.panasiaService.deleteComment(commentId)
            .compose(this.applyNetworkSchedulers())
            .bridgeSubscribe({ t ->
                if (t.code == 0) mView?.onCommentResult(t,position,isAdd)
                else mView?.showError(t.msg)
            }, { e -> mView?.showError(e.toString()) })
        )
    }

    override fun getObservable(page: Int, id: Any?): Observable<ResultBean<BaseListBean<NewsCommentListBean>>> {
        return ApiManager.panasiaService
            .getCommentList(id as String, page, type = 2)
    }

    override fun loadCommentDetail(id: String) {
        // If a value is cached under this id, it is emitted first; an object that is not a
        // CircleModel makes cast fail the whole chain.
        val cache = MemoryAnyCache.getInstance().getCachedValue(id)
            .cast(CircleModel::class.java)
        val network = ApiManager.panasiaService.getCircleDetail(id).map(DetailModelExtractor)
        // concat subscribes to the network only after the cache source completes, so the view can
        // receive the detail twice, first the cached copy and then the fresh one.
        val source = Observable.concat(cache, network)
            .observeOn(AndroidSchedulers.mainThread())
            .map { circleDetailsBean ->
                MemoryAnyCache.getInstance().removeCache(id)
                // The cache entry is removed on the first emission, so a later load of the same id
                // goes straight to the network.
                mView?.showCircleDetail(circleDetailsBean)
            }
            .subscribeOn(Schedulers.io())
            .debounce(600L, TimeUnit.MILLISECONDS)
            .map { getList(1, id) }.compose(applyNetworkSchedulers())
        this.mSubscriptions.add(
            source.bridgeSubscribe(
                {
                    mView?.unloading()
                }, { e ->
                    mView?.showError(e.message)
                    mView?.unloading()
                }))
    }


    override fun publishComment(foreign_id: String,
                            content: String,
                            uri: Uri?,
                            is_anonym: String,
                            replyId: String) {
        var observable: Observable<ResultBean<NewsCommentListBean>>
        val map = LinkedHashMap<String, String>()
        map["content"] = content
        map["is_anonym"] = is_anonym
        // a replyId equal to foreign_id means a new top-level comment
        if(foreign_id == replyId){
            map["type"] = "2"
            map["foreign_id"] = foreign_id
        }else{
            // A reply sends comment_id instead of type and foreign_id.
            map["comment_id"] = replyId
        }
        if (uri != null) {
            // With an image, the hint starts as the photo-upload text and switches to the
            // comment-upload text once the comment response reaches the main thread.
            mView?.loading(R.string.hint_photo_upload.getString4())
            if(replyId != foreign_id){
                // If the Uri cannot be resolved to a path, the chain fails with an error: no request
                // is sent and the error callback runs.
                observable = uri.resolveRealPath(UIUtil.getContext())?.upload()?.subscribeOn(Schedulers.io())
                    ?.flatMap { result: ResultBean<UploadModel> ->
                        map["image"] = result.data.filename
                        return@flatMap ApiManager.panasiaService.replyComment(map)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map {
                                mView?.loading(R.string.hint_comment_upload.getString4())
                                it
                            }
                    } ?: Observable.error<ResultBean<NewsCommentListBean>>(IllegalStateException("Image file not found"))
            }else{
                observable = uri.resolveRealPath(UIUtil.getContext())?.upload()?.subscribeOn(Schedulers.io())
                    ?.flatMap { result: ResultBean<UploadModel> ->
                        map["image"] = result.data.filename
                        ApiManager.panasiaService
                            .addComment(map)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map {
                                mView?.loading(R.string.hint_comment_upload.getString4())
                                it
                            }
                    } ?: Observable.error<ResultBean<NewsCommentListBean>>(IllegalStateException("Image file not found"))
            }
        } else {
            // Without an image, only the comment-upload hint is shown.
            mView?.loading(R.string.hint_comment_upload.getString4())
            if(replyId != foreign_id){
                observable  = ApiManager.panasiaService
                    .replyComment(map)
            }else{
                observable =  ApiManager.panasiaService
                    .addComment(map)
            }

        }
        observable.compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                val data = it.data
                // formatNewsComment prepares the returned comment before the view adds it.
                formatNewsComment(data)
                mView?.showComment(data)
                mView?.showMessage(R.string.hint_comment_upload_success.getString4())
                mView?.unloading()
            }, {
                mView?.unloading()
                mView?.showMessage(it.message)
            }).let { mSubscriptions.add(it) }
    }


    override fun removeComment(admireId: Int, position: Int) {
        // Success needs no action; on error the message is shown and setLikeCount(position) is
        // called for that row.
        ApiManager.panasiaService
            .admireComment(admireId)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({

            }, {
                mView?.showMessage(it.message)
                mView?.setLikeCount(position)
            }).let { mSubscriptions.add(it) }
    }

    override fun reportComment(admireId: Int, position: Int) {
        // On error, setCommentCount2(position) is called for the row after the message is shown.
        ApiManager.panasiaService
            .cancelAdmireComment(admireId)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({ }, {
                mView?.showMessage(it.message)
                mView?.setCommentCount2(position)
            }).let { mSubscriptions.add(it) }
    }

    override fun loadComments(commentId: String, page: Int, count: Int) {
        // The page size always comes from Global.pageSize; count is only passed through to
        // showComments along with whether more data remains.
        addSubscription(ApiManager.panasiaService
            .replyCommentList(commentId, page, Global.pageSize, 1)
            .doOnNext(ReplyCommentsProcessor)
            .compose(applyNetworkSchedulers())
            .subscribe({
                mView?.showComments(it.data.list, count, it.data.isHaveData())
            }, {
                // The view is updated only inside the apiError block.
                it.apiError {
                    mView?.unloading()
                    mView?.showError(it.message)
                }
            }))
    }
}
