/*
 * Submits feedback text together with a list of photo Uris. The view receives either an error
 * message string or, on success, the ResultBean.
 */
package com.zennorel.panasia.ui.me.contract

import android.net.Uri
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.ResultBean

interface FeedBackContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun feedBack(content: String, photo: List<Uri>)
    }

    interface View : BaseMvpView {
        fun feedBackError(message: String)
        fun feedBackSucFinish(result: ResultBean<Any>)
    }
}
