/*
 * Pages through second-hand house search results: the latest key is saved for paging calls, and
 * resetList fetches results for queryParams and hands them to the view.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.ext.main
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ui.house.model.HouseSecondhandModel

class HouseSearchSecondLandConditionListPresenter: HouseListPresenter<HouseSecondhandModel>(){

    var searchKey: String = ""

    override fun loadList(key: String) {
        super.loadList(key)
        searchKey = key
    }

    override fun refreshList() {
        pageNo += 1
        loadList(searchKey)
    }

    override fun loadMore() {
        pageNo = 1
        loadList(searchKey)
    }

    override fun resetList() {
        launch {
            val data = panasiaCoroutinesService.searchHouseSecondHand(queryParams)!!.data
            // Skipped if no view is attached; the flag is true only when pageNo is 1.
            mView?.main { getHouseListFinish(data.list, pageNo == 1, data.isHaveData) }
        }
    }
}
