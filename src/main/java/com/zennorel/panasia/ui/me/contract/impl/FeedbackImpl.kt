/*
 * Sends feedback text, optionally with pictures, and reports the outcome to the view. With
 * pictures the upload runs first and its result is passed to feedback as img; either way one
 * subscription drives the loading hint, the result callbacks and unloading.
 */
package com.zennorel.panasia.ui.me.contract.impl

import android.net.Uri

import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getFilePath
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.me.contract.FeedBackContract

import io.reactivex.Observable

class FeedbackImpl : BaseMvpPresenterImpl<FeedBackContract.View>(), FeedBackContract.Presenter {

    override fun feedBack(content: String, pics: List<Uri>) {
        val observable: Observable<ResultBean<Any>>
        // An empty list skips the upload step, so the view shows only the dialog hint.
        if (pics.isEmpty()) {
            mView?.loading(getStringRes(R.string.loading_opt_dialog_hint))
            observable = ApiManager.panasiaService.feedback(content = content)
        } else {
            // Shows the image hint during the upload; doOnNext then switches it to the dialog hint
            // on the main thread before the feedback request starts.
            mView?.loading(getStringRes(R.string.loading_opt_image_hint))
            // upload the picked images first, then send the feedback with the uploaded result
            observable = pics.map { it.getFilePath(UIUtil.getContext()) ?: "" }
                    .upload()
                    .observeOn(defaultMainThreadScheduler())
                    .doOnNext { mView?.loading(getStringRes(R.string.loading_opt_dialog_hint)) }
                    .observeOn(defaultNetworkScheduler())
                    .flatMap { ApiManager.panasiaService.feedback(img = it, content = content) }
        }
        // Both callbacks end with unloading, so the loading hint is cleared whether feedback
        // succeeds or fails.
        addSubscription(observable.compose(applyNetworkSchedulers()).subscribe({
            mView?.feedBackSucFinish(it)
            mView?.unloading()
        }, {
            mView?.feedBackError(it.toString())
            mView?.unloading()

        }))
    }

}
