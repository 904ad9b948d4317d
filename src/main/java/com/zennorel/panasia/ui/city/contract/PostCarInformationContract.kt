/*
 * Declares the presenter and view contract for posting car information, where the presenter either
 * submits the post fields or uploads a set of images, and each request is answered by its own view
 * callback.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

object PostCarInformationContract {
    interface Presenter : BaseMvpPresenter<PostCarInformationContract.View> {
        /**
         * The brand, series and model ids are nullable, so a post can leave any of them unset.
         */
        fun postInformation(
            carImageUrl: List<String>,
            carBrandId: Int?,
            carSeriesId: Int?,
            carModelId: Int?,
            bookingTitle: String,
            description: String,
            contact: String
        )

        fun postContentImg(imgUrls: List<String>)
    }

    interface View : BaseMvpView {
        fun postInformationSuccess()
        fun postContentImgFinish(publicUrl: List<String>, imgPath: List<String>)
    }
}
