package com.zennorel.panasia.ui.main.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.ui.city.mvp.model.StatisticModel
import com.zennorel.panasia.ui.main.model.CircleMessageUnreadModel

/**
 * The home screen: circle unread flags, install and user statistics, and the push token upload.
 */
interface MainContract {
    interface View : BaseMvpView {
        fun checkHasCircleMessageFinish(model: CircleMessageUnreadModel)
        fun statisticsDeviceFinish()
        fun statisticUserFinish(model: StatisticModel)
        fun getConfigSuccess(configModel: ResultBean<ConfigModel>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun checkHasCircleMessage()
        fun nativeStatisticalDevice()
        fun nativeStatisticalUser(type: Int)
        fun uploadDeviceToken(token: String)
    }
}
