/*
 * Declares the contract between the panasia gang screen and its presenter. The Presenter requests
 * banners, keyword and main lists by tag and page, and details by id, while the View receives
 * results or list fail and empty signals.
 */
package com.zennorel.panasia.ui.pag.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.pag.model.PagDetailModel
import com.zennorel.panasia.ui.pag.model.PanasiaGangModel
import com.zennorel.panasia.ui.pag.model.PanasiaMainListModel

interface PanasiaGangContract {

    interface View : BaseMvpView {

        fun onGetListSuccess(obj: PanasiaGangModel)

        fun onGetListFail()

        fun onGetListEmpty()

        fun getPanasiaMainListFinish(obj: PanasiaMainListModel)

        fun getPanasiaDetailsFinish(data: PagDetailModel)

        fun getBannerListFinish(data: BannerModel)

    }

    interface Presenter : BaseMvpPresenter<View> {

        fun getBannerList()

        /**
         * Default arguments read Global.tagId again on every call, not once.
         */
        fun getPagList(keyword: String, tagId: Int = Global.tagId, page: Int = 1)

        fun getPagMainList(tagId: Int = Global.tagId, page: Int = 1)

        fun getPanasiaDetail(id: String)

    }

}
