/*
 * Shows a second-hand car page built from a vlayout RecyclerView and a ViewPager of car lists.
 * onCreate wires a DelegateAdapter to the RecyclerView and then asks the presenter for two data
 * sets. The presenter answers through the two *Finish callbacks. One callback fills the ViewPager
 * with two lists. The other rebuilds the RecyclerView's stacked sections, whose tab section is
 * bound to that same ViewPager. Any options item opens CitySearchActivity.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.getStringArrayRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.city.adapter.CarServiceSecondhandAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarBrandAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarConditionAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarMoreConditionAdapter
import com.zennorel.panasia.ui.city.adapter.CityChannelPageTabAdapter
import com.zennorel.panasia.ui.city.adapter.SecondhandTopAdapter
import com.zennorel.panasia.ui.city.adapter.SimpleViewPagerAdapter
import com.zennorel.panasia.ui.city.contract.SecondhandContract
import com.zennorel.panasia.ui.city.mvp.SecondhandPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.SecondCarNewestModel
import com.zennorel.panasia.ui.city.mvp.model.SecondGuessLoveModel
import java.util.LinkedList

@LayoutRes(R.layout.activity_second_hand_layout)
@Presenter(SecondhandPresenterImpl::class)
class SecondhandActivity : PanasiaBaseMvpActivity<SecondhandContract.View, SecondhandContract.Presenter>(), SecondhandContract.View {

    /**
     * This is assigned in initAdapter, which onCreate runs before initData starts the requests
     * that lead to the callbacks using it.
     */
    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * Holds the section adapters in top-to-bottom order. It is cleared and refilled on every brand
     * callback.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val vlayout by lazy { VirtualLayoutManager(this) }
    /**
     * Attached to the RecyclerView, with up to 20 recycled views kept for view type 0.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()
        initData()
    }

    private fun initData() {
        // One loading call covers two requests, and each finish callback calls unloading on its
        // own.
        loading()
        mPresenter.getSecondhandRecom()
        mPresenter.getBrandAndSearchConditoin()
    }

    private fun initUI() {

        setTitle(R.string.title_second_hand)
        initAdapter()

    }


    private fun initAdapter() {

        findViewById<RecyclerView>(R.id.rv_second_hand).layoutManager = vlayout
        findViewById<RecyclerView>(R.id.rv_second_hand).setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        findViewById<RecyclerView>(R.id.rv_second_hand).adapter = delegateAdapter


    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_local_service_search, menu)
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * The item id is not checked, so every menu selection opens the search screen, passing
     * search_type 2 inside a nested "activity_bundle" bundle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val bundle = Bundle()

        bundle.putInt("search_type", 2)

        startActivity(Intent(this, CitySearchActivity::class.java).apply { putExtra("activity_bundle", bundle) })

        return super.onOptionsItemSelected(item)
    }

    /**
     * The pair's first list becomes page one and its second list page two, each with its own
     * adapter. The tab titles come from the same string array that the tab section uses.
     */
    override fun getSecondhandRecomFinish(datas: Pair<SecondGuessLoveModel, SecondCarNewestModel>) {
        unloading()
        findViewById<ViewPager>(R.id.vp_car).apply {
            adapter = SimpleViewPagerAdapter(this@SecondhandActivity,
                    tabs = R.array.education_second_hand_car.getStringArrayRes().toList(),
                    adapters = listOf(
                            CarServiceSecondhandAdapter(this@SecondhandActivity, datas.first.list.toMutableList()),
                            CarServiceSecondhandAdapter(this@SecondhandActivity, datas.second.list.toMutableList())
                    )
            )
        }
    }

    override fun getBrandAndSearchConditoinFinish(model: CityPageModel) {
        unloading()
        // Both the delegate and the local list are cleared first, so a repeated callback replaces
        // the sections rather than stacking duplicates.
        delegateAdapter.clear()
        adapters.clear()
        adapters.add(SecondhandTopAdapter(this))
        val carList = model.car_brand_list.toMutableList()
        // One entry built from 0 and empty strings is appended, so the brand adapter gets one item
        // more than the model's brand list, e.g. 8 brands become 9 items.
        carList.add(CityPageModel.CityBrandModle(0, "", "", ""))
        adapters.add(CityCarBrandAdapter(this, carList))
        adapters.add(CityCarConditionAdapter(this, model.car_search_list.toMutableList()))
        adapters.add(CityCarMoreConditionAdapter(this, carType = 2))
        // This section receives the same titles as the pager and a reference to vp_car, linking
        // the RecyclerView's tabs to the ViewPager filled in getSecondhandRecomFinish.
        adapters.add(CityChannelPageTabAdapter(this, R.array.education_second_hand_car.getStringArrayRes().toList(), null, viewPager = findViewById(R.id.vp_car)))

        // The list order sets the display order of the sections.
        delegateAdapter.setAdapters(adapters)
    }

}
