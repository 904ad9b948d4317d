/*
 * Pairs a presenter that publishes a circle post from a description, image list and a video id
 * that defaults to empty with a view handed the created CircleModel.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.CircleModel

object CircleCreateContract {

    interface Presenter : BaseMvpPresenter<View> {
        /*发布圈子*/
        fun addPublish(description: String, images: List<String>, videoId: String = "")
    }

    interface View : BaseMvpView {
        fun onCircleCreated(circleModel: CircleModel)
    }

}
