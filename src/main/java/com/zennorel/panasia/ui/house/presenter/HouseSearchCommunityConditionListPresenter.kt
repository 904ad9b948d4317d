/*
 * Runs a community search page by page with the keyword kept from the last loadList call.
 * getHouseList queries in a coroutine and reports each page's list to the view on the main thread.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ext.cMain
import com.zennorel.panasia.ui.house.model.HouseNewModel

class HouseSearchCommunityConditionListPresenter : HouseListPresenter<HouseNewModel>() {

    var keyword: String = ""

    override fun loadList(key: String) {
        super.loadList(key)
        keyword = key
    }

    override fun refreshList() {
        pageNo++
        loadList(this.keyword)
    }

    override fun loadMore() {
        pageNo = 1
        loadList(this.keyword)
    }

    override fun getHouseList() {
        launch {
            val r = panasiaCoroutinesService.searchHouseCommunity(queryParams)!!
            val pr = r.data
            mView?.apply {
                cMain {
                    // Page 1 is reported as a refresh; any other page, e.g. pageNo 3, is not.
                    getHouseListFinish(pr.list, isRefresh = pageNo == 1, hasMore = pr.isHaveData())
                }
            }
        }
    }
}
