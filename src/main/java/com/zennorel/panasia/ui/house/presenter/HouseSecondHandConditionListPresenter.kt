/*
 * Loads a second-hand house list from queryParams and its filter tabs, each in its own coroutine,
 * posting results to the view through main.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.ext.main
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ui.house.model.HouseSecondhandModel

class HouseSecondHandConditionListPresenter: HouseListPresenter<HouseSecondhandModel>() {
    override fun resetList() {
        launch {
            val data = panasiaCoroutinesService.houseSecondHand(queryParams)!!.data
            mView?.main { getHouseListFinish(data.list, pageNo == 1, data.isHaveData )}
        }
    }

    override fun loadFilters() {
        launch {
            // The !! throws if the service returns null, so no tabs are posted.
            val bean = panasiaCoroutinesService.getSecondHouseFilter()!!
            mView?.main { getTabFinish(bean.data.list) }
        }
    }
}
