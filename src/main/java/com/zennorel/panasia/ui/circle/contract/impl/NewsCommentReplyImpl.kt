/*
 * Presenter for the comment-reply screens: it loads reply lists and comment details, posts replies
 * and shop comments with an optional image upload first, likes comments, and deletes them. Boolean
 * flags choose between shop and ordinary endpoints on ApiManager.panasiaService. Fetched items are
 * preprocessed in doOnNext before they reach the view. Results go to the nullable mView. List,
 * detail and post calls register through addSubscription, while like and delete calls use
 * bridgeSubscribe.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import android.net.Uri

import com.zennorel.core.ext.resolveRealPath
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseAdmireImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.event.AdmireCommentEvent
import com.zennorel.panasia.ui.circle.model.NewsCommentReplyContract
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.news.ext.preprocess
import com.zennorel.panasia.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewsCommentReplyImpl : BaseAdmireImpl<NewsCommentReplyContract.View>(), NewsCommentReplyContract.Presenter {
    override fun getReplyCommentList(commentId: String, page: Int, pageSize: Int, isShopComment: Boolean, shopCommentId: Int) {
        addSubscription((if (isShopComment) {
            // The pageSize argument is not sent; both requests always use Global.pageSize, while
            // pageSize is only handed back to the view.
            ApiManager.panasiaService.replyShopCommentList(commentId, page, Global.pageSize, shopCommentId)
        } else {
            ApiManager.panasiaService.replyCommentList(commentId, page, Global.pageSize, 1)
        }).doOnNext {
            // Every top-level comment and each entry of its child_list is preprocessed here, so
            // the view only ever receives processed items.
            it.data.list.forEach { comment ->
                comment.preprocess()
                comment.child_list.forEach { c ->
                    c.preprocess()
                }
            }
        }.compose(applyNetworkSchedulers()).subscribe({
            // page and pageSize are the caller's own values echoed back, not values read from the
            // response. Only the has-more flag comes from the server.
            mView?.onGetCommentReplyList(it.data.list, page, pageSize, it.data.isHaveData())
        }, {
            it.apiError {
                mView?.unloading()
                mView?.showError(it.message)
            }
        }))
    }

    /**
     * Calls the admireShopCommentReply endpoint, while admireShopComment1 calls admireShopComment.
     * On success both post an AdmireCommentEvent with commentId instead of calling the view.
     */
    override fun admireShopComment(commentId: Int, state: Int) {
        ApiManager.panasiaService.admireShopCommentReply(commentId, state).compose(applyComputeSchedulers()).bridgeSubscribe({
            postEvent(AdmireCommentEvent(commentId))
        }, {
            mView?.showError(it.message)
        })
    }

    override fun admireShopComment1(commentId: Int, state: Int) {
        ApiManager.panasiaService.admireShopComment(commentId, state).compose(applyComputeSchedulers()).bridgeSubscribe({
            postEvent(AdmireCommentEvent(commentId))
        }, {
            mView?.showError(it.message)
        })
    }

    override fun getCommentDetail(commentId: Int, messageId: String, page: Int, fromList: Boolean, isShopComment: Boolean, isReply: Boolean) {
        val businessLocation = newsHelper.getLocation()
        // The location pair is read swapped: its second element becomes latitude and its first
        // becomes longitude, so a pair (A, B) yields latitude B and longitude A. With no location
        // both are empty strings, and only the shop detail request uses them.
        val (latitude, longitude) = if (businessLocation != null) businessLocation.second to businessLocation.first else "" to ""
        // The loading indicator is shown only for the first page, matching the unloading call in
        // the success branch.
        if (page == 1) {
            mView?.loading()
        }
        // isReply takes precedence over isShopComment. The reply detail request ignores messageId,
        // page and location.
        val observable = if(isReply){
            ApiManager.panasiaService.getReplyDetail(commentId)
        }else if (isShopComment) {
            // Copies the response's top-level shop_info onto comment_info; nothing is copied when
            // comment_info is null.
            ApiManager.panasiaService.getShopCommentDetail(commentId, latitude, longitude).map {
                it.data.comment_info?.shop_info = it.data.shop_info
                it
            }
        } else {
            ApiManager.panasiaService.getCommentDetail(commentId, messageId, page, Global.pageSize)
        }
        addSubscription(observable.doOnNext {
            if(isReply) {
                it.data.reply_info?.preprocess()
            }else{
                it.data.comment_info?.preprocess()
            }
        }.compose(applyNetworkSchedulers()).subscribe({
            // Only the first page unloads, refreshes the header via onCommentInfoUpdate and calls
            // loadComplete. onCommentDetailSuccess runs for every page.
            if (page == 1) {
                mView?.unloading()
                mView?.onCommentInfoUpdate(it.data, fromList)
                mView?.loadComplete()
            }
            mView?.onCommentDetailSuccess(it.data)
        }, {
            it.apiError {
                mView?.unloading()
                mView?.showError(it.message)
                // Error code -1 is treated as a deleted comment, which skips both the empty layout
                // and onCommentDetailFail.
                if (it.code == -1) {
                    mView?.onCommentDeleted()
                } else {
                    if (page == 1) {
                        mView?.showEmptyLayout()
                    }
                    mView?.onCommentDetailFail()
                }
            }
        }))
    }

    override fun addComment(comment_id: String, content: String, uri: Uri?, is_anonym: String, replyId: Int, isShopComment: Boolean) {
        val parmas: MutableMap<String, String> = mutableMapOf()
        if (isShopComment) {
            parmas["comment_id"] = comment_id
        } else {
            // For ordinary comments a nonzero replyId replaces comment_id; for example, replyId 42
            // sends comment_id "42" and reply_id "42". Shop comments always send comment_id, and
            // reply_id is always sent, as "0" when there is no reply.
            parmas["comment_id"] = if (replyId != 0) replyId.toString() else comment_id
        }
        parmas["content"] = content
        parmas["is_anonym"] = is_anonym
        parmas["reply_id"] = replyId.toString()
        // With an image, the file is uploaded first and its returned filename is added to the map
        // inside flatMap, so the reply request is only built after the upload succeeds.
        val observable = if (uri != null) {
            mView?.loading(R.string.hint_photo_upload.getString4())
            // Nothing is sent when the image path cannot be resolved; the error callback runs instead.
            uri.resolveRealPath(UIUtil.getContext())?.upload()?.observeOn(Schedulers.io())?.flatMap {
                parmas["image"] = it.data.filename
                if (isShopComment) {
                    // observeOn the main thread comes before map so the progress text update runs
                    // on the UI thread.
                    ApiManager.panasiaService.replyShopComment(parmas).observeOn(AndroidSchedulers.mainThread()).map {
                        mView?.loading(R.string.hint_comment_upload.getString4())
                        it
                    }
                } else {
                    ApiManager.panasiaService.replyComment(parmas).observeOn(AndroidSchedulers.mainThread()).map {
                        mView?.loading(R.string.hint_comment_upload.getString4())
                        it
                    }
                }
            } ?: Observable.error(IllegalStateException("Image file not found"))
        } else {
            // Without an image the comment-upload hint is shown immediately, since there is no
            // photo step.
            mView?.loading(R.string.hint_comment_upload.getString4())
            if (isShopComment) {
                ApiManager.panasiaService.replyShopComment(parmas)
            } else ApiManager.panasiaService.replyComment(parmas)
        }
        addSubscription(observable.compose(applyNetworkSchedulers()).subscribe({
            it.data.preprocess()
            // Shop replies go to addCityCommentSuccess and ordinary replies to addCommentSuccess.
            // Both then show the success message and unload.
            if (isShopComment) {
                mView?.addCityCommentSuccess(it.data)
            } else {
                mView?.addCommentSuccess(it.data)
            }
            mView?.showMessage(R.string.hint_comment_upload_success.getString4())
            mView?.unloading()
        }, {
            it.apiError {
                mView?.unloading()
                mView?.showError(it.message)
            }
        }))
    }

    /**
     * Builds a shop comment from shop_id and content, adding an image field only when imageList is
     * not empty.
     */
    override fun addCityComment(shop_id: String, content: String, imageList: MutableList<String>) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["shop_id"] = shop_id
        params["content"] = content
        val observable: Observable<ResultBean<NewsCommentListBean>>
        if (imageList.isNotEmpty()) {
            mView?.loading(R.string.hint_photo_upload.getString4())
            // Each value emitted by the upload is stored under image and triggers an
            // addShopComment request with the shared params map.
            observable = imageList.upload().observeOn(Schedulers.io()).flatMap {
                params["image"] = it
                ApiManager.panasiaService.addShopComment(params).observeOn(AndroidSchedulers.mainThread()).map {
                    mView?.loading(R.string.hint_comment_upload.getString4())
                    it
                }
            } ?: Observable.empty()
        } else {
            // Without images the request goes straight out, and the upload hint is shown only once
            // the response arrives.
            observable = ApiManager.panasiaService.addShopComment(params).observeOn(AndroidSchedulers.mainThread()).map {
                mView?.loading(R.string.hint_comment_upload.getString4())
                it
            }
        }
        addSubscription(observable.compose(applyNetworkSchedulers()).subscribe({
            it.data.preprocess()
            // Unlike a shop reply in addComment, a new shop comment is reported through
            // addCommentSuccess.
            mView?.addCommentSuccess(it.data)
            mView?.showMessage(R.string.hint_comment_upload_success.getString4())
            mView?.unloading()
        }, {
            it.apiError {
                mView?.unloading()
                mView?.showError(it.message)
            }
        }))
    }

    /**
     * isFormBusiness selects deleteShopReply, otherwise deleteComment. position is never sent to
     * the server; it is only handed back through onCommentDelete.
     */
    override fun deleteComment(comment_id: String, position: Int, isFormBusiness: Boolean) {
        (if (isFormBusiness) {
            ApiManager.panasiaService.deleteShopReply(comment_id)
        } else {
            ApiManager.panasiaService.deleteComment(comment_id)
        }).compose(applyComputeSchedulers()).bridgeSubscribe({
            mView?.onCommentDelete(position)
        }, {
            mView?.showError(it.message)
        })
    }
}
