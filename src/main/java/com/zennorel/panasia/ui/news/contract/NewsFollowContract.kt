/*
 * Declares the follow MVP pair. The presenter follows or unfollows a member and updates a follow
 * database from a NewsListBean, and the view has a callback for each. position defaults to 0 on
 * both sides.
 */
package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.NewsListBean

interface NewsFollowContract {

    interface View: BaseMvpView{
        fun followMemberSuccess(userId: String, isFollow: Boolean, position: Int = 0)
        fun updateDataBaseSuccess()
    }

    interface Presenter:BaseMvpPresenter<NewsFollowContract.View>{
        fun updateFollowDataBase(news: NewsListBean)

        fun followMember(userId:String,isFollow: Boolean, position: Int = 0)
    }
}
