/*
 * Contract for the user's own rental list: the presenter loads by page number, and the view
 * receives a whole MyRentHouseList object in one callback rather than a bare list of items.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.house.model.MyRentHouseList

object MyRentHouseListContract {
    interface View : BaseMvpView {
        /**
         * 获取我的出租房列表成功
         * @param list data
         */
        fun getMyRentHouseListFinish(list: MyRentHouseList)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 加载页数
         * @param page 页数
         */
        fun loadPage(page: Int)
    }
}
