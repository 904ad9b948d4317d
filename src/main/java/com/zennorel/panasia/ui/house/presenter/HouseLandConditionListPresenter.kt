/*
 * Fetches land listings and land filter tabs with coroutines. It uses the page number and query
 * map kept by the base list presenter, and hands each response to the view on the main thread.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ext.main
import com.zennorel.panasia.ui.house.model.HouseLandModel

class HouseLandConditionListPresenter :
    HouseListPresenter<HouseLandModel>() {

    override fun getHouseList() {
        launch {
            val data = panasiaCoroutinesService
                .houseLand(queryParams)!!
                .data
            // pageNo is read when the response arrives, and pageNo == 1 tells the view whether
            // this is the first page.
            mView?.main {
                getHouseListFinish(
                    data.list, pageNo == 1, data.isHaveData()
                )
            }
        }
    }


    override fun getTab() {
        launch(loading = false) {
            val data = panasiaCoroutinesService
                .getLandFilter()!!
            mView?.main {
                getTabFinish(data.data.list)
            }
        }
    }


}
