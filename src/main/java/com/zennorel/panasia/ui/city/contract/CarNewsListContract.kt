/*
 * Has the same members as CarNewsDetailListContract: a presenter that requests car news by page
 * and page size, and a view that takes the CarNewsList.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CarNewsList

object CarNewsListContract {
    interface View : BaseMvpView {
        /**
         * 车讯列表
         */
        fun getCarNewsListFinish(result: CarNewsList)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         *   车讯列表
         */
        fun getCarNewsList(page: Int, pageSize: Int)
    }
}
