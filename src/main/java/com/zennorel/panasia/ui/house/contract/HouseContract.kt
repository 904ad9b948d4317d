package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.FilterTypeModel
import java.util.HashMap

/**
 * Groups the house main screen contract and the generic house list contract.
 */
object HouseContract {
    /**
     * Main house screen only shows the banner delivered by loadBanner.
     */
    interface MainView : BaseMvpView {
        /**
         * 获取房产banner
         */
        fun getHouseBannerFinish(banner: BannerModel)
    }

    interface MainPresenter : BaseMvpPresenter<MainView> {
        /**
         * 获取房产banner
         */
        fun loadBanner()
    }

    /**
     * List view generic over the item type E, so each house category reuses one contract;
     * isRefresh tells the view to replace rather than append, hasMore controls further paging.
     */
    interface HouseListView<E> : BaseMvpView {
        /**
         * 接口调用完成
         * @param list 数据
         * @param isRefresh 是否是刷新
         * @param hasMore 是否有更多数据
         */
        fun getHouseListFinish(list: List<E>, isRefresh: Boolean, hasMore: Boolean)

        /**
         * 获取tab列表成功
         * @param tabs 数据
         */
        fun getTabFinish(tabs: List<FilterTypeListModel>)
    }

    /**
     * Presenter for the list view of the same E; the loadList variants differ in how filters are
     * passed: a single filter string, a type/key/value triple for multi-select, or a map keyed by
     * filter name.
     */
    interface HouseListPresenter<E> : BaseMvpPresenter<HouseListView<E>> {
        /**
         * 获取数据
         * @param area 区域
         */
        fun loadList(area: String)

        /**
         * 根据筛选条件获取数据
         * @param area 区域
         * @param filter 筛选条件
         */
        fun loadListByFilter(area: String, filter: String)

        /**
         * 根据筛选条件获取数据
         * 可多选的方式
         * @param type 类型
         * @param key 关键字
         * @param value 值
         */
        fun loadListByFilters(type: String, key: String, value: String)

        /**
         * 根据筛选条件获取数据
         * @param type 筛选条件
         */
        fun loadListByFilterMap(type: HashMap<String, FilterTypeModel>)

        /**
         * 选择tab标签
         * @param tab tab标签
         */
        fun selectTab(tab: String)

        /**
         * 加载tab
         * @param area 区域
         */
        fun loadTab(area: String)

        /**
         * 加载筛选条件
         */
        fun loadFilters()

        /**
         * 下拉刷新
         */
        fun refreshList()

        /**
         * 加载更多
         */
        fun loadMore()

        /**
         * 重新获取
         */
        fun resetList()
    }
}
