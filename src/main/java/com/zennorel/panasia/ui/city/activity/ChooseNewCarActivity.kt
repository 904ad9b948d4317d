/*
 * Shows a new-car selection screen as one scrolling list built from a stack of section adapters
 * placed by a virtual layout manager. onCreate sets the title, wires the list to a shared view
 * pool and an empty delegate adapter, shows a loading state and asks the presenter for the page
 * data. When the presenter calls back with the page model, the main-car model and brand lists
 * keyed by letter, the old sections are dropped and rebuilt in a fixed order. Any options menu
 * item opens the search screen.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.city.adapter.CarBrandAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarBrandAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarConditionAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarMoreConditionAdapter
import com.zennorel.panasia.ui.city.adapter.LetterStickHearAdapter
import com.zennorel.panasia.ui.city.adapter.LocalServiceHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.MainCarGridItemAdapter
import com.zennorel.panasia.ui.city.contract.ChooseNewCarContract
import com.zennorel.panasia.ui.city.mvp.ChooseNewCarPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.MainCarModel

import kotlinx.android.synthetic.main.activity_choose_new_car_layout.*

import java.util.LinkedList

@LayoutRes(R.layout.activity_choose_new_car_layout)
@Presenter(ChooseNewCarPresenterImpl::class)
class ChooseNewCarActivity : PanasiaBaseMvpActivity<ChooseNewCarContract.View, ChooseNewCarContract.Presenter>(),
        ChooseNewCarContract.View {

    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * Holds the sections in display order; it is refilled on each data callback and then handed to
     * the delegate adapter.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()

    /**
     * Created on first access in initAdapter; the list and the delegate adapter both use this same
     * instance.
     */
    private val vlayout by lazy { VirtualLayoutManager(this) }

    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.title_choose_new_car)

        initAdapter()

        // Paired with unloading() at the start of the data callback.
        loading()
        mPresenter.getChooseNewCarPageData()
    }

    private fun initAdapter() {
        rv_choose_new_car.layoutManager = vlayout
        rv_choose_new_car.setRecycledViewPool(viewPool)
        // Keeps up to 20 recycled views of view type 0; other view types keep the pool's default
        // limit.
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)

        rv_choose_new_car.adapter = delegateAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_local_service_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The selected item is not checked, so every menu item starts the search with search_type 1.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val bundle = Bundle()
        bundle.putInt("search_type", 1)
        val intent = Intent(this, CitySearchActivity::class.java)
        intent.putExtra("activity_bundle", bundle)
        startActivity(intent)

        return super.onOptionsItemSelected(item)
    }

    override fun getChooseNewCarPageDataFinish(models: Triple<CityPageModel, MainCarModel, Map<String, List<CityPageModel.CityBrandModle>?>>) {
        unloading()

        // Clearing both lists stops a repeated callback from stacking duplicate sections.
        adapters.clear()
        delegateAdapter.clear()

        val brandModles = models.first.car_brand_list.toMutableList()
        // Adds one entry with 0 and empty strings after the real brands, so the brand section gets
        // one more cell than there are brands.
        brandModles.add(CityPageModel.CityBrandModle(0,"","",""))

        adapters.add(CityCarBrandAdapter(this, brandModles))
        adapters.add(CityCarConditionAdapter(this, models.first.car_search_list.toMutableList()))
        adapters.add(CityCarMoreConditionAdapter(this, carType = 1))
        adapters.add(SimpleCustomDivider(this))
        adapters.add(LocalServiceHeaderAdapter(this, getString4(R.string.choose_new_car_main_car)))
        adapters.add(MainCarGridItemAdapter(this, models.second.list))

        // The map's iteration order sets the order of the letter sections; each key adds a sticky
        // letter header and then its brands, and a null brand list becomes empty.
        for (item in models.third) {
            adapters.add(LetterStickHearAdapter(this, item.key))
            adapters.add(CarBrandAdapter(this, item.value.orEmpty()))
        }

        delegateAdapter.setAdapters(adapters)
    }
}
