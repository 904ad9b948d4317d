/*
 * Pages through rent search results: the latest key is saved for paging calls, and resetList
 * fetches rent results for queryParams and hands them to the view.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.ext.main
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ui.house.model.HouseRentModel

class HouseSearchRentConditionListPresenter: HouseListPresenter<HouseRentModel>() {

    var searchKey: String = ""

    override fun loadList(key: String) {
        super.loadList(key)
        // Saved after the parent call so refreshList and loadMore reload with the same key.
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
            val data = panasiaCoroutinesService.searchHouseRent(queryParams)!!.data
            mView?.main { getHouseListFinish(data.list, pageNo == 1, data.isHaveData) }
        }
    }


}
