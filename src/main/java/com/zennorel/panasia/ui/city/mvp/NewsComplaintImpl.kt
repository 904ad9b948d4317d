/*
 * Submits a complaint about a news item and drives the view's loading indicator around the
 * request: loading is shown first, then cleared by the success branch or by the apiError callback.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.ui.city.contract.NewsComplaintContract

import io.reactivex.functions.Consumer

class NewsComplaintImpl: BaseMvpPresenterImpl<NewsComplaintContract.View>(), NewsComplaintContract.Presenter {
    override fun submitComplaint(news_id: String, type: Int, content: String) {
        mView?.loading()
        addSubscription(
            ApiManager.panasiaService.complaintNews(news_id, type, content)
                .compose(applyNetworkSchedulers())
                .subscribe(
                    Consumer{ mView?.onComplaintSubmitted();mView?.unloading() },
                    Consumer { throwable ->
                        throwable.apiError {
                            // The error message reaches the view only through the apiError
                            // callback.
                            mView?.showError(it.message)
                            mView?.unloading()
                        }
                    }
                )
        )
    }
}
