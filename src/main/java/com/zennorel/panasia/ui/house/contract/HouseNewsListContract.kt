/*
 * Contract for the house news list: the view takes a list of news items with a hasMore flag saying
 * whether another page exists, and separately a member self-media state, while the presenter
 * offers a plain load and a load by page.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.MemberSelfMediaState
import com.zennorel.panasia.ui.house.model.HouseNewsListModel

object HouseNewsListContract {
    interface View : BaseMvpView {
        fun getHouseNewsListFinish(list: List<HouseNewsListModel>, hasMore: Boolean)

        fun getMemberSelfMediaStateFinish(state: MemberSelfMediaState)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadNewsList()

        fun loadNewsListPage(page: Int)
    }
}
