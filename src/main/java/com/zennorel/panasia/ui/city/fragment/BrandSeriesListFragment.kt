/*
 * Shows one car brand's series in a vlayout DelegateAdapter list. newInstance stores the brand, a
 * sale status and a selection flag as arguments. onActivityCreated sets up the adapter, reads
 * those arguments, shows a loading dialog and asks the presenter for the series. The presenter
 * answers through getBrandSeriesListFinish, which rebuilds every section. initAdapter has to run
 * first because delegateAdapter is lateinit.
 */
package com.zennorel.panasia.ui.city.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.city.adapter.BrandSeriesItemAdapter
import com.zennorel.panasia.ui.city.adapter.CarBrandAdapter
import com.zennorel.panasia.ui.city.adapter.LetterStickHearAdapter
import com.zennorel.panasia.ui.city.contract.BrandContract
import com.zennorel.panasia.ui.city.mvp.BrandSeriestPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import kotlinx.android.synthetic.main.recyclerview_layout.*
import java.util.LinkedList

/**
 * 车系列表界面
 */
@Presenter(BrandSeriestPresenterImpl::class)
@LayoutRes(R.layout.recyclerview_layout, attachToParent = true)
class BrandSeriesListFragment : PanasiaBaseMvpFragment<BrandContract.View, BrandContract.Presenter>(), BrandContract.View {

    companion object {
        /**
         * saleStatus is used only for the presenter request, while forSelect is passed on to every
         * BrandSeriesItemAdapter.
         */
        fun newInstance(brandModel: CityPageModel.CityBrandModle, saleStatus: Int, forSelect: Boolean): BrandSeriesListFragment {
            val instance = BrandSeriesListFragment()
            val args = Bundle()
            args.putParcelable(BRAND_MODEL, brandModel)
            args.putInt(SALE_STATUS, saleStatus)
            args.putBoolean("for_select", forSelect)
            instance.arguments = args
            return instance
        }

        const val BRAND_MODEL = "brand_model"
        const val SALE_STATUS = "sale_status"
    }

    private lateinit var delegateAdapter : DelegateAdapter

    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    /**
     * This is created on first use in initAdapter, and activity!! throws if the fragment is
     * detached at that moment.
     */
    private val vlayout by lazy { VirtualLayoutManager(activity!!) }
    private val viewPool = RecyclerView.RecycledViewPool()

    private var brandModel : CityPageModel.CityBrandModle? = null
    private var forSelect = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initAdapter()
        // With no arguments nothing loads and the dialog never shows, and brandModel!! throws if
        // BRAND_MODEL is missing.
        arguments?.let {
            brandModel = it.getParcelable<CityPageModel.CityBrandModle>(BRAND_MODEL)
            val saleStatus = it.getInt(SALE_STATUS)
            forSelect = it.getBoolean("for_select")
            mLoadDialog.setMessage(getString4(R.string.content_loading))
            mLoadDialog.show()
            mPresenter.loadBrandSeriesList(brandModel!!.id,saleStatus)
        }
    }

    private fun initAdapter(){
        recycler.layoutManager = vlayout
        recycler.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        recycler.adapter = delegateAdapter
    }

    override fun getBrandSeriesListFinish(model: Map<String, List<BrandSeriesListModel.Brand>>) {
        mLoadDialog.dismiss()
        // Both lists are cleared first, so a repeated result replaces the earlier sections instead
        // of adding to them.
        adapters.clear()
        delegateAdapter.clear()
        // Sections follow the map's iteration order: keys A and B give the brand header, the A
        // header, the A series, the B header and then the B series.
        checkEmpty(model) {
            adapters.add(CarBrandAdapter(activity!!, listOf(brandModel!!)))
            model.forEach { (key, value) ->
                if (key != null){
                    adapters.add(LetterStickHearAdapter(activity!!,key))
                }
                // toMutableList gives each adapter its own list, separate from the map's value.
                adapters.add(BrandSeriesItemAdapter(activity!!,value.toMutableList(),forSelect))
            }
            delegateAdapter.setAdapters(adapters)
        }
    }

    override fun onDestroyView() {
        // The layout manager is unset before the view is torn down, because the lazy vlayout field
        // outlives the view.
        recycler.layoutManager = null
        super.onDestroyView()
    }
}
