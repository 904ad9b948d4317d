/*
 * Contract for posting house information in two parts: uploadImages takes image paths and
 * postContentImgFinish gives the view paths with containsIds, while postInformation takes the
 * funds type, hqMedia, an image list and text, with success reported through
 * postInformationSuccess.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

object PostHouseInformationContract {
    interface View : BaseMvpView {
        fun postInformationSuccess()

        fun postContentImgFinish(
            paths: List<String>,
            containsIds: List<String>,
        )
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun postInformation(
            houseFundsType: String,
            hqMedia: String,
            images: List<String>,
            content: String,
        )

        fun uploadImages(paths: List<String>)
    }
}
