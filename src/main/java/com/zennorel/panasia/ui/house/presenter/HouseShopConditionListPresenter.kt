/*
 * Fetches shop listings and shop filter tabs through the coroutine service, then switches to the
 * main thread to hand each result to the view.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.ext.main
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ui.house.model.HouseShopModel

/**
 * 筛选条件列表页
 */
class HouseShopConditionListPresenter : HouseListPresenter<HouseShopModel>() {

    override fun getHouseList() {
        launch {
            // The !! throws inside the coroutine if the service returns null.
            val houseRentList = panasiaCoroutinesService.houseShop(queryParams)!!.data
            mView?.main {
                // Passes the list, whether this is page one, and whether more data exists.
                getHouseListFinish(houseRentList.list, pageNo == 1, houseRentList.isHaveData())
            }
        }
    }

    override fun getTab() {
        launch {
            val data = panasiaCoroutinesService.getShopFilter()!!
            mView?.main {
                getTabFinish(data.data.list)
            }
        }
    }

}
