/*
 * Presents a news item's screen: it saves an article to the local database, fetches the item's
 * detail, posts comments with an optional image, and adds the item to or removes it from
 * collections. The network calls go through applyNetworkSchedulers and are registered with
 * addSubscription. Results reach mView only while a view is attached, because every call on it
 * uses `?.`. Failures pass through apiError, and its callback hands the message to the view.
 */
package com.zennorel.panasia.ui.news.contract.impl

import android.net.Uri
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.news.contract.NewsAtlasContract
import com.zennorel.panasia.ui.news.ext.processComments
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewsAtlasImpl : BaseMvpBridgePresenterImpl<NewsAtlasContract.View>(), NewsAtlasContract.Presenter {

    override fun loadArticle(info: ArticleModel) {
        // Wraps the DAO insert in a Single that emits Unit once insertArticle returns; if the
        // insert throws, the Single errors and onSuccess is never reached. The subscriber ignores
        // the emitted value.
        Single.create<Unit> { emitter ->
            DatabaseHelper.articleModelDao.insertArticle(info).also {
                emitter.onSuccess(Unit)
            }

        }.simpleBridgeSubscribe { }
    }

    override fun loadNewsDetail(id: String) {
        addSubscription(ApiManager.panasiaService
                .getNewsDetail(id)
                .compose(applyNetworkSchedulers())
                .subscribe({
                    mView?.onNewsDetailSuccess(it.data)
                }, {
                    // apiError decides what reaches this callback, and only what it passes on is
                    // shown to the view as an error message.
                    it.apiError(function = { ex ->
                        mView?.showError(ex.message)
                    })
                }))
    }

    /**
     *  发布评论
     *
     *  @param foreign_id   外部关联id
     *  @param content      评论内容
     *  @param uri          图片地址
     *  @param is_anonym    是否匿名
     */
    override fun addComment(foreign_id: String, content: String, uri: Uri?, is_anonym: String) {
        // Form fields for the comment request; type is always sent as the string "1", and the
        // image key is added later, only after a picture upload succeeds.
        val params: MutableMap<String, String> = mutableMapOf()
        params["foreign_id"] = foreign_id
        params["content"] = content
        params["is_anonym"] = is_anonym
        params["type"] = 1.toString()

        val observable: Observable<ResultBean<NewsCommentListBean>>

        if (uri != null) {
            // This loading text covers the image upload; it is replaced by the comment hint once
            // the comment request emits.
            mView?.loading(getStringRes(R.string.hint_photo_upload))
            val context = UIUtil.getContext()
            // upload the image first, then post the comment with the uploaded file name
            observable = uri.resolveRealPath(context)?.let {
                it.upload()
                        .subscribeOn(Schedulers.io())
                        .flatMap { t ->
                            params["image"] = t.data.filename
                            ApiManager.panasiaService
                                    .addComment(params)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map {
                                        mView?.loading(getStringRes(R.string.hint_comment_upload))
                                        it
                                    }

                        }
            } ?: Observable.error(IllegalStateException("Image file not found"))
        } else {
            mView?.loading(getStringRes(R.string.hint_comment_upload))
            observable = ApiManager.panasiaService
                    .addComment(params)
        }

        // Both branches feed this one subscription, so comments with and without an image end with
        // the same success and error handling.
        addSubscription(observable.compose(applyNetworkSchedulers())
                .subscribe({
                    // processComments runs on the returned data before the view receives it.
                    it.data.processComments()
                    mView?.onCommentSuccess(it.data)
                    mView?.showMessage(getStringRes(R.string.hint_comment_upload_success))
                    mView?.unloading()
                }, {
                    it.apiError(function = { ex ->
                        mView?.unloading()
                        mView?.showError(ex.message)
                    })
                }))
    }

    /**
     *  收藏/取消收藏，action 为 0 时收藏
     */
    override fun loadNewsComments(id: String, action: Int) {
        // An action of 0 calls addCollect, and any other value calls cancelCollect; both pass 1 as
        // the second argument. A successful response is ignored, so the view hears only about
        // failures.
        addSubscription(
                (if (action == 0)
                    ApiManager.panasiaService.addCollect(id, 1)
                else
                    ApiManager.panasiaService.cancelCollect(id, 1))
                        .compose(applyNetworkSchedulers())
                        .subscribe({ }, {
                            it.apiError(function = { ex ->
                                mView?.showError(ex.message)
                                if (action == 0)
                                    mView?.onFollowSuccess()
                                else
                                    mView?.onFollowFail()
                            })
                        }))
    }


}
