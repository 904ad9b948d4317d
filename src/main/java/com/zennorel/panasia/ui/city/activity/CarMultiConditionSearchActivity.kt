/*
 * Lets the user pick car search conditions and shows a live count of matching cars before sending
 * the choice back to the previous screen. On creation it reads the search type, registers for
 * EventBus events, sets up a vlayout RecyclerView, and asks the presenter for the condition list
 * and an initial count. The presenter answers through getSearchCarConditionsFinish, which builds
 * one sub-adapter per row, and getSearchCarCountFinish, which updates the filter button. Row taps
 * and brand events both write into selectedConditions, the state every count request and the final
 * CarSearchConditionEvent are built from.
 */
package com.zennorel.panasia.ui.city.activity

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.city.adapter.CarSearchButtonAdapter
import com.zennorel.panasia.ui.city.adapter.CarSearchConditionAdapter
import com.zennorel.panasia.ui.city.adapter.CarSearchConditionHeaderAdapter
import com.zennorel.panasia.ui.city.contract.CarMultiSearchContract
import com.zennorel.panasia.ui.city.event.CarBrandSelectEvent
import com.zennorel.panasia.ui.city.event.CarSearchConditionEvent
import com.zennorel.panasia.ui.city.mvp.CarMultiConditionSearchPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CarSearchConditionModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.SearchCarCountModel

import java.util.LinkedHashMap
import java.util.LinkedList

import kotlinx.android.synthetic.main.activity_car_multi_condition_search_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 汽车多条件搜索页
 */
@LayoutRes(R.layout.activity_car_multi_condition_search_layout)
@Presenter(CarMultiConditionSearchPresenterImpl::class)
class CarMultiConditionSearchActivity : PanasiaBaseMvpActivity<CarMultiSearchContract.View, CarMultiSearchContract.Presenter>(), CarMultiSearchContract.View {
    /**
     * Set only by onCarBrandSelected; it stays null until a brand event arrives.
     */
    private var brandModel: CityPageModel.CityBrandModle? = null
    private lateinit var delegateAdapter: DelegateAdapter
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val vlayout: VirtualLayoutManager by lazy { VirtualLayoutManager(this) }
    private val  viewPool = RecyclerView.RecycledViewPool()

    /**
     * Holds at most one value per condition key and is sent as-is to every count request and to
     * the event posted by the filter button.
     */
    private var selectedConditions: MutableMap<String, String> = LinkedHashMap()
    /**
     * Stays 1 when the bundle or key is missing; 1 picks getSearchCarCount and hides show_type 3
     * conditions, while any other value picks getSearchCarCountV2.
     */
    private var searchType = 1

    override fun onCreate(bd: Bundle?) {
        super.onCreate(bd)
        intent.getBundleExtra("activity_bundle")?.let {
            searchType = it.getInt("search_car_type", 1)
        }
        EventBus.getDefault().register(this)
        setTitle(R.string.car_multi_condition_search_activity_title)
        initAdapter()
        mPresenter.getSearchCarConditions()
        searchCarCount()

        // The map is posted as it stands when the user confirms, and the screen closes right
        // after.
        btn_filter.setOnClickListener {
            postEvent(CarSearchConditionEvent(selectedConditions))
            this@CarMultiConditionSearchActivity.finish()
        }
    }

    private fun searchCarCount() {
        // The loading state shown here is cleared in getSearchCarCountFinish.
        loading()

        if (searchType == 1) {
            mPresenter.getSearchCarCount(selectedConditions)
        } else {
            mPresenter.getSearchCarCountV2(selectedConditions)
        }
    }

    private fun initAdapter() {
        recycler.layoutManager = vlayout

        recycler.setRecycledViewPool(viewPool)
        // View type 0 may keep up to 20 recycled views in the pool.
        viewPool.setMaxRecycledViews(0, 20)

        delegateAdapter = DelegateAdapter(vlayout, false)
        recycler.adapter = delegateAdapter
    }

    override fun getSearchCarConditionsFinish(model: CarSearchConditionModel) {
        // Both lists are cleared first so that a repeated callback rebuilds the rows instead of
        // appending duplicates.
        adapters.clear()
        delegateAdapter.clear()
        val context = this@CarMultiConditionSearchActivity
        // The button adapter is added first, so it sits at position 0, where onCarBrandSelected
        // looks for it.
        adapters.add(CarSearchButtonAdapter(context))
        // Example: with searchType 1 an item with show_type 3 is dropped, while with searchType 2
        // the same item is kept.
        model.list.filter{
            return@filter !(searchType == 1 && it.show_type == 3)
        }.forEach {
            adapters.add(CarSearchConditionHeaderAdapter(context, it.name))
            // Picking the value already stored under the same key toggles the key off
            // without refreshing the count. Otherwise the key is replaced by the new value and the
            // count is fetched again, so each key holds at most one value.
            adapters.add(CarSearchConditionAdapter(context, it) { key, value ->
                if (selectedConditions[key] == value) {
                    selectedConditions.remove(key)
                } else {
                    // Removing first moves the key to the end of the LinkedHashMap, because
                    // putting onto an existing key keeps its old insertion position.
                    selectedConditions.remove(key)
                    selectedConditions[key!!] = value!!
                    searchCarCount()
                }
            })
        }
        delegateAdapter.setAdapters(adapters)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCarBrandSelected(event: CarBrandSelectEvent) {
        brandModel = event.brand
        // The brand id goes into the same map as the row conditions, replacing any earlier brand.
        selectedConditions["brand_id"] = event.brand.id.toString()
        // If the conditions have not loaded yet there is no adapter at position 0, so only the map
        // and the count are updated.
        delegateAdapter.findAdapterByPosition(0)?.second?.let {
            if (it is CarSearchButtonAdapter) {
                it.selectedBrand = brandModel!!.name
                delegateAdapter.notifyItemChanged(0)
            }
        }
        searchCarCount()
    }

    override fun getSearchCarCountFinish(model: SearchCarCountModel) {
        unloading()
        // A count of 0 or below shows the "none" text instead of the formatted total.
        btn_filter.text = if (model.count > 0) {
            getStringFormatInt(R.string.car_condition_total, model.count)
        } else {
            getString4(R.string.car_condition_none)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

}
