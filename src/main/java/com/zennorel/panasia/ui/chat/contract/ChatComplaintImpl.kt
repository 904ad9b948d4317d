/*
 * Submits a chat complaint, showing the view's loading state first and clearing it on success or
 * on an error handled through apiError. With images, the local list is uploaded first and the
 * value it emits becomes the image argument of complaintChat. Without images, an empty string is
 * sent instead. Both paths yield one ResultBean stream, run under the network schedulers and
 * registered with addSubscription.
 */
package com.zennorel.panasia.ui.chat.contract

import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.upload
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChatComplaintImpl : BaseMvpPresenterImpl<ChatComplaintContract.View>(),
    ChatComplaintContract.Presenter {
    override fun complain(memberId: String, imageList: List<String>, content: String) {
        mView?.loading()

        val observable: Observable<ResultBean<Any>> = if (imageList.isNotEmpty()) {
            // 先上传图片，再提交投诉
            imageList.upload()
                .subscribeOn(Schedulers.io())
                .concatMap {
                    ApiManager.panasiaService
                        .complaintChat(
                            memberId, it, content)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .map {
                            it
                        }
                } ?: Observable.empty()
        } else {

            ApiManager.panasiaService
                .complaintChat(
                    memberId, "", content)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map {
                    it
                }
        }

        addSubscription(
            observable
                .compose(applyNetworkSchedulers())
                .subscribe({
                    mView?.onComplaintSuccess()
                    mView?.unloading()
                }, {
                    // unloading is called inside the apiError block, so the loading state clears
                    // only when that block runs.
                    it.apiError {
                        mView?.showError(it.message)
                        mView?.unloading()
                    }
                })
        )
    }
}
