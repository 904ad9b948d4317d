/*
 * Presents news comments: it loads a page of comments for a news item, posts a comment with an
 * optional image, and deletes a comment. Every comment received is passed through
 * formatNewsComment before the view sees it. Posting with an image runs as one chain: upload the
 * file, put the returned filename into the request parameters, then send the comment, while the
 * view's loading hint changes from photo upload to comment upload.
 */
package com.zennorel.panasia.ui.news.contract.impl

import android.net.Uri
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseAdmireImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.UploadModel
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.news.contract.NewsAtlasCommentContract
import com.zennorel.panasia.ui.news.ext.formatNewsComment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewsAtlasCommentImpl : BaseAdmireImpl<NewsAtlasCommentContract.View>(), NewsAtlasCommentContract.Presenter {

    override fun loadCommentsPage(commentId: String, page: Int, scale: Int) {

    }

    override fun loadCommentsByNews(news_id: String, page: Int) {
        addSubscription(ApiManager.panasiaService.getCommentList(news_id, page, Global.pageSize, 1)
                .compose(applyNetworkSchedulers())
                .subscribe({
                    // 格式化新闻评论条目
                    it.data.list.forEach {
                        // Items are formatted in place before the whole page is handed to the
                        // view.
                        formatNewsComment(it)
                    }

                    mView?.onCommentListSuccess(it.data)
                }, {
                    it.apiError {
                        mView?.showError(it.message)
                        mView?.onCommentFail()
                    }
                })
        )
    }

    override fun addComment(foreign_id: String, content: String, uri: Uri?, is_anonym: String) {
        val params = mutableMapOf<String, String>()

        params["foreign_id"] = foreign_id
        params["content"] = content
        params["is_anonym"] = is_anonym
        params["type"] = 1.toString()

        /**
         * 发布评论
         */
        val addObservable = { onFinalSubscribe: () -> Unit ->
            ApiManager.panasiaService.addComment(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        // Runs once the add-comment response arrives on the main thread, so the
                        // hint switch happens there; the response then passes through unchanged.
                        onFinalSubscribe()
                        it
                    }
        }

        // Shared by both posting paths; the loading hint is dismissed only after the view has the
        // formatted comment and the success message.
        val addCommentSuccessConsumer: (ResultBean<NewsCommentListBean>) -> Unit = {
            // 格式化新闻评论数据
            formatNewsComment(it.data)

            mView?.onCommentSuccess(it.data)
            mView?.showMessage(getStringRes(R.string.hint_comment_upload_success))
            mView?.unloading()
        }

        val addCommentErrorConsumer: (Throwable) -> Unit = {
            it.apiError {
                mView?.unloading()
                mView?.showError(it.message)
            }
        }

        // Without an image the comment is sent directly under the comment-upload hint; with one,
        // the photo-upload hint is shown first and the upload must succeed before the comment
        // request starts.
        var observable =
                if (uri != null) {
                    mView?.loading(getStringRes(R.string.hint_photo_upload))

                    // If the uri has no readable path, the chain fails, so the error consumer
                    // dismisses the loading hint shown above and shows the error.
                    uri.resolveRealPath(UIUtil.getContext())?.upload()?.observeOn(Schedulers.io())?.flatMap {
                        // This is the same map the add request reads, so the filename must be set
                        // here, before addObservable subscribes.
                        params["image"] = (it.data as UploadModel).filename

                        addObservable {
                            // 发布评论
                            mView?.loading(getStringRes(R.string.hint_comment_upload))
                        }
                    } ?: Observable.error(IllegalStateException("Image file not found"))
                } else {
                    mView?.loading(getStringRes(R.string.hint_comment_upload))

                    ApiManager.panasiaService.addComment(params)
                }

        addSubscription(
                observable.compose(applyNetworkSchedulers())
                        .subscribe(addCommentSuccessConsumer, addCommentErrorConsumer)
        )

    }


    /**
     * Deletes the given comment and then passes the caller's position back to the view
     * unchanged.
     */
    override fun deleteComment(commentId: Int, position: Int) {
        // Unlike the other requests here, this one uses applyComputeSchedulers and
        // bridgeSubscribe; on failure only the error message is shown.
        ApiManager.panasiaService.deleteComment(commentId.toString())
                .compose(applyComputeSchedulers())
                .bridgeSubscribe({
                    mView?.onCommentCount(position)
                }, {
                    mView?.showError(it.message)
                })
    }
}
