/*
 * Base for the house list presenters, keeping one query map and page counter that the filter, tab,
 * search and paging calls edit before asking for the list again. Each filter call sets its key
 * when the value is non-empty and removes it otherwise, so earlier filters stay in effect until
 * changed. Most calls reset the page to one and write page_no before calling getHouseList, which
 * subclasses override to send queryParams.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.house.contract.HouseContract
import com.zennorel.panasia.ui.house.model.FilterTypeModel

abstract class HouseListPresenter<E> : BaseMvpBridgePresenterImpl<HouseContract.HouseListView<E>>(),
    HouseContract.HouseListPresenter<E> {
    protected var pageNo: Int = 1
    /**
     * Starts with only page_size; page_no is added by the first filter, search or paging call.
     */
    protected var queryParams: MutableMap<String, String> =
        mutableMapOf("page_size" to Global.pageSize.toString())

    /**加载列表 (a subclass overrides this or the contract's resetList, which is the same call)*/
    open fun getHouseList() = resetList()

    /**
     * Empty, so unless a subclass overrides getHouseList or resetList, list calls send no request.
     */
    override fun resetList() {}

    /**根据省份过滤*/
    override fun loadListByFilter(province_id: String, city_id: String) {
        if (province_id.isNotEmpty()) {
            queryParams["province_id"] = province_id
        } else {
            queryParams.remove("province_id")
        }
        pageNo = 1
        queryParams["page_no"] = pageNo.toString()
        getHouseList()
    }

    /**根据价格过滤*/
    override fun loadListByFilters(min_price: String, max_price: String, price: String) {
        // Only max_price decides here: min "100" with max "" removes both price bounds.
        if (max_price.isNotEmpty()) {
            queryParams["min_price"] = min_price
            queryParams["max_price"] = max_price
        } else {
            queryParams.remove("min_price")
            queryParams.remove("max_price")
        }
        if (price.isNotEmpty()) {
            queryParams["price"] = price
        } else {
            queryParams.remove("price")
        }
        pageNo = 1
        queryParams["page_no"] = pageNo.toString()
        getHouseList()
    }

    /**加载不同的房间tab*/
    override fun loadTab(rooms: String) {
        if (rooms.isNotEmpty()) {
            queryParams["rooms"] = rooms
        } else {
            queryParams.remove("rooms")
        }
        pageNo = 1
        queryParams["page_no"] = pageNo.toString()
        getHouseList()
    }


    /**加载筛选tab，默认不处理*/
    override fun loadFilters() = getTab()

    /**
     * Called by loadFilters; subclasses override it to fetch the filter tabs.
     */
    open fun getTab() {
        // Nothing
    }

    /**搜索列表*/
    override fun loadList(key: String) {
        // A new keyword starts again from page one; the search presenters page on by calling this
        // again with the same keyword.
        if (key != queryParams["keyword"].orEmpty()) pageNo = 1
        queryParams["page_no"] = pageNo.toString()
        if (key.isNotEmpty()) {
            queryParams["keyword"] = key
        } else {
            queryParams.remove("keyword")
        }
        getHouseList()
    }


    /**按租赁类型过滤*/
    override fun selectTab(type: String) {
        if (type.isNotEmpty()) {
            queryParams["rent_type"] = type
        } else {
            queryParams.remove("rent_type")
        }
        pageNo = 1
        queryParams["page_no"] = pageNo.toString()
        getHouseList()
    }

    /**加载下一页*/
    override fun refreshList() {
        // Moves to the following page, e.g. from 1 to 2, leaving every other query key as it was.
        pageNo++
        queryParams["page_no"] = pageNo.toString()
        getHouseList()
    }

    /**从第一页重新加载*/
    override fun loadMore() {
        pageNo = 1
        queryParams["page_no"] = pageNo.toString()
        getHouseList()
    }


    /**过滤条件*/
    override fun loadListByFilterMap(hashMap: java.util.HashMap<String, FilterTypeModel>) {
        // Each map key is used as a query key as it stands; keys missing from the map keep their
        // earlier values.
        hashMap.forEach { key, value ->
            if (value.field_value.isNotEmpty()) {
                queryParams[key] = value.field_value
            } else {
                queryParams.remove(key)
            }
        }
        pageNo = 1
        queryParams["page_no"] = pageNo.toString()
        getHouseList()
    }
}
