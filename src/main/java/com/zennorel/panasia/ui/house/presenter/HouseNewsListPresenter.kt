/*
 * Serves the house news screen with two independent requests, one for the member's self-media
 * state and one for a page of news. Each forwards its data only while mView is non-null, and
 * nothing here orders the two calls.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.MemberSelfMediaState
import com.zennorel.panasia.ui.house.contract.HouseNewsListContract
import com.zennorel.panasia.ui.house.model.HouseNewsListModel

class HouseNewsListPresenter : BaseMvpBridgePresenterImpl<HouseNewsListContract.View>(), HouseNewsListContract.Presenter {
    /**
     * Despite the name, this fetches only the self-media state and no news items.
     */
    override fun loadNewsList() {
        ApiManager.panasiaService.getMemberSelfMediaState()
                .simpleBridgeSubscribe { result: ResultBean<MemberSelfMediaState> ->
                    mView?.getMemberSelfMediaStateFinish(result.data)
                }
    }

    /**
     * The list and the isHaveData() flag both come from the same page result.
     */
    override fun loadNewsListPage(page:Int) {
        ApiManager.panasiaService.getHouseNewsList(page)
                .simpleBridgeSubscribe { result: ResultBean<BaseListBean<HouseNewsListModel>> ->
                    mView?.getHouseNewsListFinish(result.data.list,result.data.isHaveData())
                }
    }
}
