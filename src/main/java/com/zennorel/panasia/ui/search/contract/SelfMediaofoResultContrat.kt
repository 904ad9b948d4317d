/*
 * Pairs a self-media search view and presenter: besides paged keyword search, the presenter
 * follows or unfollows a member and writes a bean's focus state, and it reports each outcome back
 * through the view.
 */
package com.zennorel.panasia.ui.search.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.news_v2.mvp.SelfMediafoBean
import com.zennorel.panasia.ui.news_v2.mvp.SelfMediafoModel

interface SelfMediaofoResultContrat {
    interface View : BaseMvpView {
        fun showSelfMediaList(model: SelfMediafoModel)
        fun showEmpty(keyword: String)
        /**
         * position defaults to 0, and the presenter passes it through unchanged from followMember.
         */
        fun showFollowResult(memberId: String, isFollow: Boolean, position: Int = 0)
        fun showSearchError(keyword: String)
        fun showDataUpdated()
        fun showWarning(msg: String)
    }

    interface Presenter : BaseMvpPresenter<View> {
        //搜索接口
        fun loadSearch(keyword: String, pageNumer: Int)
        fun followMember(memberId: String, isFocus: Boolean, position: Int = 0)
        fun updateDataBase(bean: SelfMediafoBean)
    }
}
