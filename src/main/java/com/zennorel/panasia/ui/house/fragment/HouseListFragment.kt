/*
 * Shows a paged list of items of type E under a row of filter tabs, and turns each filter choice
 * into a presenter request. onActivityCreated sets up the refresh layout and adapter, then asks
 * mPresenter for filter definitions and contryPresenter for countries. getTabFinish builds the tab
 * row, and getCountryListFinish followed by getAreaListFinish fills khAreaList for the area popup.
 * A tap goes through onItemClick, onTabClick and showFilterDialog, which picks a popup or dialog
 * by the tab's fieldValue; its listener calls one of mPresenter's load methods. Results come back
 * through getHouseListFinish, which replaces or appends adapter data built by the subclass's
 * createAdapter.
 */
package com.zennorel.panasia.ui.house.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.view.BasePopWindow
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.house.adapter.HouseConditionAdapter
import com.zennorel.panasia.ui.house.contract.HouseContract
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.FilterTypeModel
import com.zennorel.panasia.ui.house.popwindow.FilterAreaPopWindows
import com.zennorel.panasia.ui.house.popwindow.FilterLandTypePopWindows
import com.zennorel.panasia.ui.house.popwindow.FilterPricePopWindows
import com.zennorel.panasia.ui.me.bean.AreaInfoModel
import com.zennorel.panasia.ui.me.bean.CountryInfoBean
import com.zennorel.panasia.ui.me.contract.ChooseCountryContract
import com.zennorel.panasia.ui.me.contract.impl.ChooseCountryImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_house_list.*

abstract class HouseListFragment<E> :
    PanasiaBaseMvpFragment<HouseContract.HouseListView<E>,
            HouseContract.HouseListPresenter<E>>(), HouseContract.HouseListView<E>, ChooseCountryContract.View,
    BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    // Set in onAttach only when the host context implements Callback; otherwise it stays null and
    // onTabClick notifies no one.
    protected var callback: Callback? = null
    // Stays false until the first getHouseListFinish, so each onResume before then requests the
    // list again.
    private var firstLoaded = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        }
        // Paired with detachView in onDestroyView.
        contryPresenter.attachView(this)
    }

    // Integer codes 0 to 4 for the five listing categories.
    companion object {
        const val TYPE_RENT = 0
        const val TYPE_NEW = 1
        const val TYPE_LAND = 2
        const val TYPE_MALL = 3
        const val TYPE_SECOND_HAND = 4
    }

    protected lateinit var mAdapter: BaseQuickAdapter<E, BaseViewHolder>
    // Area currently used as the filter; null means no area filter. Only selectCountry changes it.
    var selectArea: AreaInfoModel? = null
    // Full filter definitions from the last non-empty getTabFinish; the "more_tag" dialog builds
    // its entries from this.
    var typeList: List<FilterTypeListModel> = ArrayList()
    // Filled once by getAreaListFinish; the area popup displays it, and setSelectArea flips
    // isSelect on its items.
    var khAreaList = mutableListOf<AreaInfoModel>()

    private var contryPresenter: ChooseCountryContract.Presenter = ChooseCountryImpl()

    // Tapping the selected area clears it, and tapping another area switches to it. Example: with
    // A (id 5) selected, tapping B (id 7) marks B, unmarks A, sets selectArea to B and requests
    // "7"; tapping B again unmarks it, sets null and requests "".
    private val selectCountry: (AreaInfoModel) -> Unit = { areaInfo ->
        setSelectArea(areaInfo, selectArea)
        selectArea = if (areaInfo == selectArea) null else areaInfo

        mPresenter.loadListByFilter(
            if (selectArea == null) "" else areaInfo.id.toString(),
            ""
        )
    }

    // Subclasses may override to send the price range differently; by default the bounds go with
    // the chosen model's field_value.
    open fun requestPrice(minPrice: String, maxPrice: String, filterTypeModel: FilterTypeModel) {
        mPresenter.loadListByFilters(minPrice, maxPrice, filterTypeModel.field_value)
    }

    //区域筛选弹框
    internal val locationPopWindows: FilterAreaPopWindows by lazy {
        // Built on the first tap of the area tab, using the fragment's context at that moment.
        FilterAreaPopWindows(context).apply {
            selectListener = selectCountry
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    //价格筛选弹框
    internal val pricePopWindows: FilterPricePopWindows by lazy {
        FilterPricePopWindows(context).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
            setSelectListener(object : FilterPricePopWindows.SelectFilterPriceListener {
                override fun onItemSelected(
                    position: Int,
                    priceType: FilterTypeModel,
                    max_price: String,
                    min_price: String
                ) {
                    requestPrice(min_price, max_price, priceType)
                }

                // Empty strings for min, max and type drop the price filter.
                override fun onCleared() {
                    mPresenter.loadListByFilters("", "", "")
                }

            })
        }
    }

    internal val landTypePopWindows: FilterLandTypePopWindows by lazy {
        FilterLandTypePopWindows(context).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
            setSelectListener(object : FilterLandTypePopWindows.SelectFilterLandListener {
                override fun onItemSelected(
                    position: Int,
                    priceType: FilterTypeModel
                ) {
                    val filter = HashMap<String, FilterTypeModel>()
                    // Position 0 is treated as the "no land type" entry, so it sends an empty
                    // model under the same key instead of omitting the key.
                    if (position != 0)
                        filter["land_type"] = priceType
                    else filter["land_type"] = FilterTypeModel("", "")
                    mPresenter.loadListByFilterMap(filter)
                }

                override fun onCleared() {
                    val filter = HashMap<String, FilterTypeModel>()
                    filter["land_type"] = FilterTypeModel("", "")
                    mPresenter.loadListByFilterMap(filter)
                }

            })
        }
    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_house_list
    }

    // Starts both the filter and country requests before the adapter exists; their results arrive
    // later through getTabFinish and getCountryListFinish.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refresh.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener(this@HouseListFragment)
            setOnLoadMoreListener(this@HouseListFragment)
        }

        mPresenter.loadFilters()

        contryPresenter.getCountryList()

        // mAdapter is lateinit, so any list result must arrive after this assignment.
        recycler.layoutManager = LinearLayoutManager(activity)
        mAdapter = createAdapter()
        recycler.adapter = mAdapter
    }

    abstract fun createAdapter(): BaseQuickAdapter<E, BaseViewHolder>


    open fun getConditionTabs(): List<String> {
        return emptyList()
    }

    override fun onResume() {
        super.onResume()
        // Retries the first load on each resume until a list result has arrived once.
        if (!firstLoaded)
            mPresenter.loadMore()
    }

    open fun onTabClick(tab: FilterTypeListModel, position: Int) {
        showFilterDialog(tab, position)
        callback?.onTabClick()
    }

    private fun showFilterDialog(model: FilterTypeListModel, position: Int) {
        // Without a fragment manager the dialogs cannot be shown, so the whole tap is ignored.
        val manager = fragmentManager ?: return
        // The chosen popup or dialog opens 250 later.
        delayFunc(250) {
            when (model.fieldValue) {
                "area" -> {
                    // A second tap on the same tab closes its popup instead of opening it again.
                    if (locationPopWindows.isShowing) locationPopWindows.dismiss()
                    else {
                        setTabStyle(locationPopWindows, position)
                        locationPopWindows.show(rv_condition, selectArea, khAreaList)
                    }
                }

                "price" -> {
                    pricePopWindows.filterTypeList = model
                    if (pricePopWindows.isShowing) pricePopWindows.dismiss()
                    else {
                        setTabStyle(pricePopWindows, position)
                        pricePopWindows.showAutoPosition(rv_condition)
                    }
                }

                "land_type" -> {
                    landTypePopWindows.filterTypeList = model
                    if (landTypePopWindows.isShowing) landTypePopWindows.dismiss()
                    else {
                        setTabStyle(landTypePopWindows, position)
                        landTypePopWindows.showAutoPosition(rv_condition)
                    }
                }
                "rent_type", "rooms" -> {
                    // Room and rent type choices both go to loadTab with only the field_value.
                    DoorModelDialog.newInstance(model)
                        .withListener(object : DoorModelDialog.SelectDoorModelListener {
                            override fun onModelSelected(
                                position: Int,
                                doorType: FilterTypeModel
                            ) {
                                mPresenter.loadTab(doorType.field_value)
                            }

                        })
                        .show(manager, DoorModelDialog::class.java.simpleName)
                }
                "house_type" -> {
                    FilterHouseTypeDialog.newInstance(model)
                        .withListener(object :
                            FilterHouseTypeDialog.SelectHouseTypeListener {
                            override fun onHouseTypeSelected(
                                position: Int,
                                houseType: FilterTypeModel
                            ) {
                                mPresenter.loadTab(houseType.field_value)
                            }
                        }).show(manager, FilterHouseTypeDialog::class.java.simpleName)
                }

                "more_tag" -> {
                    // The more dialog receives every filter except those that already have their
                    // own tab (price, rooms, house_type, rent_type).
                    FilterMoreDialog.newInstance(getMoreList(typeList))
                        .setListener(object : FilterMoreDialog.SelectFilterMoreListener {
                            override fun onSelect(filter: HashMap<String, FilterTypeModel>) {
                                mPresenter.loadListByFilterMap(filter)
                            }
                        }).show(manager, FilterMoreDialog::class.java.simpleName)
                }
            }
        }

    }

    // Highlights the tapped tab while the popup is open, and the dismiss listener restores it.
    // Nothing happens if the tab row has no children yet.
    fun setTabStyle(popWindows: BasePopWindow, position: Int) {
        rv_condition.run {
            if (childCount > 0) {
                val view =
                    getChildAt(position).findViewById<TextView>(R.id.tv_tab)

                setTabState(view, true)

                popWindows.setOnDismissListener {
                    setTabState(view, false)
                }
            }
        }
    }

    private fun setTabState(view: TextView, up: Boolean) {
        if (up) {
            view.apply {
                setTextColor(getColor(R.color.color_4c73ae))
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    getDrawableWithBounds(R.drawable.icon_house_filter_up),
                    null
                )
            }
        } else {
            view.apply {
                setTextColor(getColor(R.color.color_292929))

                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    getDrawableWithBounds(R.drawable.icon_house_filter_down),
                    null
                )
            }
        }
    }

    // When select and cancel have the same id, the flag is set and then cleared in the same pass,
    // so that item ends unselected.
    private fun setSelectArea(select: AreaInfoModel, cancel: AreaInfoModel?) {
        khAreaList.forEach {
            if (it.id == select.id) it.isSelect = true
            if (cancel != null && it.id == cancel.id) it.isSelect = false
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tab adapter's data holds FilterTypeListModel items; the cast fails if another
        // adapter uses this listener.
        onTabClick(adapter.data[position] as FilterTypeListModel, position)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.loadMore()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.refreshList()
    }

    // An empty result hides the tab row completely.
    override fun getTabFinish(filterTypeListModel: List<FilterTypeListModel>) {
        if (filterTypeListModel.isNotEmpty()) {
            typeList = filterTypeListModel
            val list = getTabList(filterTypeListModel)
            rv_condition.run {
                // The span count equals the tab count, so every tab fits in one row; e.g. four
                // tabs give four columns.
                layoutManager = GridLayoutManager(activity, list.size)
                adapter = HouseConditionAdapter(requireActivity(), list).apply {
                    setOnItemClickListener(this@HouseListFragment)
                }
            }

        } else {
            rv_condition.gone()
        }
    }

    // Keeps the input order. Example: [price, area, land_type, rooms] gives [area, land_type].
    internal fun getMoreList(list: List<FilterTypeListModel>): ArrayList<FilterTypeListModel> {
        val moreList = ArrayList<FilterTypeListModel>()
        list.forEach {
            if (it.fieldValue != "price" && it.fieldValue != "rooms"
                && it.fieldValue != "house_type" && it.fieldValue != "rent_type"
            ) {
                moreList.add(it)
            }
        }
        return moreList
    }

    // Example: [more_tag, price, rooms] gives [area, price, rooms]; the area tab is always added
    // first and has no options of its own.
    private fun getTabList(list: List<FilterTypeListModel>): List<FilterTypeListModel> {
        val tabList = mutableListOf<FilterTypeListModel>()
        for (it in list) {
            if (it.fieldValue == "price" || it.fieldValue == "rooms" || it.fieldValue == "house_type" || it.fieldValue == "rent_type" || it.fieldValue == "land_type"
            ) {
                tabList.add(it)
            }
        }
        tabList.add(0, FilterTypeListModel(mutableListOf(), getString(R.string.house_area), "area"))
        return tabList
    }

    // An empty refresh shows the empty layout and turns load-more off. An empty appended page
    // still follows hasMore.
    override fun getHouseListFinish(houseList: List<E>, isRefresh: Boolean, hasMore: Boolean) {
        firstLoaded = true
        if (houseList.isNullOrEmpty() && isRefresh) {
            pan_empty_layout.visible()
            resetRefresher(false)
            recycler.gone()
        } else {
            resetRefresher(hasMore)
            pan_empty_layout.gone()
            recycler.visible()
            // A refresh replaces the rows, and any other result appends to them.
            if (isRefresh) mAdapter.replaceData(houseList)
            else mAdapter.addData(houseList)
        }
    }

    override fun getCountryListFinish(countryInfoModel: ResultBean<BaseListBean<CountryInfoBean>>) {
        // Requests areas for each country whose code is "855"; if several match, one area request
        // is sent for each.
        countryInfoModel.data.list.forEach {
            if (it.code == "855") {
                contryPresenter.getAreaList(it.id.toString())
            }
        }
    }

    override fun getAreaListFinish(areaInfoModel: ResultBean<BaseListBean<AreaInfoModel>>) {
        // Responses after the list is filled are ignored, which prevents duplicates. data must be
        // non-null here or the call throws.
        if (khAreaList.size <= 0) {
            khAreaList.addAll(areaInfoModel.data!!.list)
        }
    }

    // Stops both the refresh and load-more indicators before setting whether load-more stays
    // available.
    fun resetRefresher(enableLoadMore: Boolean) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        refresh.setEnableLoadMore(enableLoadMore)
    }

    fun searchKey(key: String) {
        mPresenter.loadList(key)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contryPresenter.detachView()
    }

    // Implemented by the hosting activity to hear about every filter tab tap.
    interface Callback {
        fun onTabClick()
    }
}
