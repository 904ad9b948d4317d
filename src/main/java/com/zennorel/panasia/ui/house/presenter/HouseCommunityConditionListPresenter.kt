/*
 * Fetches community house listings and their filter tabs with coroutine calls, then passes each
 * result to the view inside mView?.main, which runs only while a view is attached.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ext.main
import com.zennorel.panasia.ui.house.model.HouseNewModel

class HouseCommunityConditionListPresenter : HouseListPresenter<HouseNewModel>() {

    override fun getHouseList() {
        launch {
            val houseRentList = panasiaCoroutinesService.houseCommunity(queryParams)!!.data
            mView?.main {
                // The second argument is true only when pageNo is 1, and the third comes from the
                // response's isHaveData().
                getHouseListFinish(houseRentList.list, pageNo == 1, houseRentList.isHaveData())
            }
        }
    }

    override fun getTab() {
        launch(loading = false) {
            val data = panasiaCoroutinesService.getCommunityHouseFilter()!!
            mView?.main {
                getTabFinish(data.data.list)
            }
        }
    }
}
