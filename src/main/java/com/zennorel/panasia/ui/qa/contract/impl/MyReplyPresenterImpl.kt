package com.zennorel.panasia.ui.qa.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.qa.contract.MyReplyContract

import io.reactivex.functions.Consumer

/**
 * Presenter for the user's replies, paged like the question lists.
 */
class MyReplyPresenterImpl : BaseMvpBridgePresenterImpl<MyReplyContract.View>(), MyReplyContract.Presenter {

    /**
     * Page 1 drives refresh callbacks; every other page drives load more callbacks. The
     * subscription is registered through addSubscription.
     */
    override fun getMyComment(pageSize: Int, page: Int) {
        addSubscription(
                ApiManager.answerQuestionService.getAnswerList(pageSize, page)
                        .compose(applyNetworkSchedulers())
                        .subscribe(Consumer {
                            if (page == 1) {
                                mView?.onRefreshSuccess(it.data)
                            } else {
                                mView?.onLoadmoreSuccess(it.data)
                            }
                        }, Consumer {
                            // A failure on page 1 ends the refresh; on later pages it ends load
                            // more, so the view can reset the matching indicator.
                            if (page == 1) {
                                mView?.onRefreshFail()
                            } else {
                                mView?.onLoadmoreFail()
                            }
                        }))
    }
}
