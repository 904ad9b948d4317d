/*
 * Loads rent listings and rent filter tabs in coroutines, switching with cMain before calling the
 * view; queryParams and pageNo come from the HouseListPresenter base.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ext.cMain
import com.zennorel.panasia.ui.house.model.HouseRentModel

class HouseRentConditionListPresenter : HouseListPresenter<HouseRentModel>() {
    override fun getHouseList() {
        launch {
            // A null response throws at !! inside the coroutine.
            val houseRentList = panasiaCoroutinesService.houseRent(queryParams)!!.data
            mView?.let { view ->
                cMain {
                    // pageNo == 1 is true only for the first page, for example false on page 2.
                    view.getHouseListFinish(houseRentList.list, pageNo == 1, houseRentList.isHaveData)
                }
            }
        }
    }

    override fun getTab() {
        launch {
            val bean = panasiaCoroutinesService.getRentFilter()!!
            mView?.let { view ->
                cMain {
                    view.getTabFinish(bean.data.list)
                }
            }
        }
    }

}
