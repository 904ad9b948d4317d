/*
 * Declares the MVP contract for one education channel's news, requested by channelId and pageNum
 * and delivered to the View as an EducationChannelNewsListModel.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.EducationChannelNewsListModel

object EducationChannelContract {

    interface View : BaseMvpView {
        fun getEducatoinChannelListFinish(list: EducationChannelNewsListModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadEducationChannelList(channelId: Int, pageNum: Int)
    }

}
