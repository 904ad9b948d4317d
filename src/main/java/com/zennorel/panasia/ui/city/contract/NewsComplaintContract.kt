/*
 * Declares the news complaint contract inside a class; submission sends a code, an Int type and
 * details, and the View gets a confirmation with no payload.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

class NewsComplaintContract {

    interface View : BaseMvpView {
        fun onComplaintSubmitted()
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun submitComplaint(
            complaintCode: String,
            complaintType: Int,
            complaintDetails: String
        )
    }
}
