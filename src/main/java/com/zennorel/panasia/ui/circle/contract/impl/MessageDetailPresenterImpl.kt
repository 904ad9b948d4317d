/*
 * Loads one message's detail for a detail screen, choosing the endpoint and the view callback by
 * message type. loadMessageDetail sets the screen title first and then starts one of four private
 * loaders. Each loader runs its request on the IO scheduler and delivers the data on the Android
 * main thread. Any failure goes through the same getMessageDetailFailed callback.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.circle.contract.MessageDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessageDetailPresenterImpl : MessageDetailContract.Presenter,
    BaseMvpBridgePresenterImpl<MessageDetailContract.View>() {
    // type: 1 system, 2 feedback, 3 report, 7 self-media audit; anything else loads the system detail
    override fun loadMessageDetail(type: Int, id: String, messageId: String) {
        // Each known type sets the screen title before its request starts, so the title is in
        // place before any result is delivered on the main thread.
        when (type) {
            1 -> {
                mView?.setMessageTitle(R.string.system_detail.getString4())
                loadSystemDetail(id, messageId)
            }
            2 -> {
                mView?.setMessageTitle(R.string.feedback_detail.getString4())
                loadFeedbackDetail(id, messageId)
            }
            3 -> {
                mView?.setMessageTitle(R.string.report_detail.getString4())
                loadReportDetail(id, messageId)
            }
            7 -> {
                mView?.setMessageTitle(R.string.selfmedia_audit_detail_title.getString4())
                loadSelfMediaDetail(id, messageId)
            }
            else->{
                // The fallback sets no title, so the view keeps whatever title it had; for
                // example, type 5 fetches through getMessageDetail and delivers to
                // getSystemDetail.
                loadSystemDetail(id, messageId)
            }
        }
    }

    private fun loadSelfMediaDetail(id: String, key: String) {
        // Uses the same getMessageDetail endpoint as the system loader; only the view callback,
        // getSelfMediaDetail, differs.
        ApiManager.panasiaService.getMessageDetail(id, key)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bridgeSubscribe({ resultBean -> mView?.getSelfMediaDetail(resultBean.data) },
                        { throwable -> mView?.getMessageDetailFailed(throwable.message) })
    }

    private fun loadSystemDetail(id: String, key: String) {
        // subscribeOn runs the request on the IO scheduler and observeOn brings the result back to
        // the main thread for the view; mView?. drops the result when no view is set.
        ApiManager.panasiaService.getMessageDetail(id, key)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bridgeSubscribe({ resultBean -> mView?.getSystemDetail(resultBean.data) },
                        { throwable -> mView?.getMessageDetailFailed(throwable.message) })
    }

    private fun loadReportDetail(id: String, key: String) {
        // Reports come from the complaint endpoint. On failure, throwable.message can be null and
        // is passed on unchanged.
        ApiManager.panasiaService.getComplaintDetail(id, key)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bridgeSubscribe({ resultBean -> mView?.getReportDetail(resultBean.data) },
                        { throwable -> mView?.getMessageDetailFailed(throwable.message) })
    }

    private fun loadFeedbackDetail(id: String, key: String) {
        ApiManager.panasiaService.getFeedbackDetail(id, key)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bridgeSubscribe({ resultBean -> mView?.getFeedbackDetail(resultBean.data) },
                        { throwable -> mView?.getMessageDetailFailed(throwable.message) })
    }
}
