/*
 * Loads the user's profile and a ConfigModel through two separate presenter calls. Each result
 * comes back wrapped in a ResultBean to its own view callback, and no separate failure callback is
 * declared.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.ui.me.bean.UserInfoModel

interface UserInfoContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun getUserInfo()
        fun getConfig()
    }

    interface View : BaseMvpView {
        fun getUserInfoFinish(model: ResultBean<UserInfoModel>)
        fun getConfigSuccess(model:ResultBean<ConfigModel>)
    }
}
