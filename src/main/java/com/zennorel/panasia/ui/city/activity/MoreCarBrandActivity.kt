/*
 * Shows car brands grouped under letter headers in one vlayout RecyclerView. onCreate reads
 * whether the screen was opened for selection, wires the DelegateAdapter, shows loading and asks
 * the presenter for brands. getCarBrandListFinish then hides loading and rebuilds the sections,
 * passing the selection flag into every brand section.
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
import com.zennorel.panasia.ui.city.adapter.CarBrandAdapter
import com.zennorel.panasia.ui.city.adapter.LetterStickHearAdapter
import com.zennorel.panasia.ui.city.contract.MoreCarBrandContract
import com.zennorel.panasia.ui.city.mvp.MoreCarBrandPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import kotlinx.android.synthetic.main.activity_more_car_brand_layout.*
import java.util.LinkedList

@LayoutRes(R.layout.activity_more_car_brand_layout)
@Presenter(MoreCarBrandPresenterImpl::class)
class MoreCarBrandActivity :
    PanasiaBaseMvpActivity<MoreCarBrandContract.View, MoreCarBrandContract.Presenter>(),
    MoreCarBrandContract.View {

    private lateinit var delegateAdapter: DelegateAdapter
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val vlayout by lazy { VirtualLayoutManager(this) }
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Set once in onCreate and handed to each CarBrandAdapter.
     */
    private var forSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.more_car_brand_title)
        // Falls back to false when the bundle is missing; getBoolean also gives false when the key
        // is absent.
        forSelected = intent.getBundleExtra("activity_bundle")?.getBoolean(FOR_SELECT) ?:false
        initAdapter()
        loading()
        mPresenter.loadCarBrands()
    }
    private fun initAdapter() {
        rv_brand.layoutManager = vlayout
        rv_brand.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        rv_brand.adapter = delegateAdapter
    }

    override fun getCarBrandListFinish(carBrandMap: Map<String, List<CityPageModel.CityBrandModle>>) {
        // Pairs with the loading() call made in onCreate before the request.
        unloading()
        adapters.clear()
        delegateAdapter.clear()

        // Each map entry yields a letter header followed by its brands, so the screen follows the
        // map's iteration order; an empty map leaves the list empty.
        for ((key, value) in carBrandMap) {
            adapters.add(LetterStickHearAdapter(this, key))
            adapters.add(CarBrandAdapter(this, value, forSelected))
        }
        delegateAdapter.setAdapters(adapters)
    }

    companion object {
        /**
         * Key that callers put inside the "activity_bundle" extra to open this screen in selection
         * mode.
         */
        const val FOR_SELECT = "for_select"
    }
}
