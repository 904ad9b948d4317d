package com.zennorel.panasia.ui.main.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.StatisticModel

/**
 * The promotion page: the user statistic it shows.
 */
interface PropagateContract {
    interface View : BaseMvpView {
        fun showStatistic(model: StatisticModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadStatistic()
    }
}
