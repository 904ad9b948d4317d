/*
 * Shows a vertical, divided list of countries and opens ChooseCountryActivity for whichever entry
 * is tapped. newInstance packs the flags into the arguments Bundle. onActivityCreated then runs
 * initData, initView and initListener in that order. initData reads the choose_city flag and asks
 * the presenter for the country list. The presenter answers through getCountryListFinish, which
 * loads the rows into the shared adapter that initView attached to rv_list.
 */
package com.zennorel.panasia.ui.me.fragment

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.me.activity.ChooseCountryActivity
import com.zennorel.panasia.ui.me.adapter.ChooseCountryAdapter
import com.zennorel.panasia.ui.me.bean.AreaInfoModel
import com.zennorel.panasia.ui.me.bean.CountryInfoBean
import com.zennorel.panasia.ui.me.contract.ChooseCountryContract
import com.zennorel.panasia.ui.me.contract.impl.ChooseCountryImpl
import kotlinx.android.synthetic.main.fragment_choose_country.*

@LayoutRes(value = R.layout.fragment_choose_country)
@Presenter(value = ChooseCountryImpl::class)
class ChooseCountryListFragment : BaseMvpFragment<ChooseCountryContract.View, ChooseCountryContract.Presenter>(), ChooseCountryContract.View {
    // Read from the "choose_city" argument in initData and handed unchanged to
    // ChooseCountryActivity on every tap, so it must be set before any click can happen.
    private var chooseCity = false
    private val mAdapter by lazy { ChooseCountryAdapter() }

    companion object {
        /**
         * Values go into the arguments Bundle rather than fields so Android restores them when it
         * recreates the fragment.
         */
        fun newInstance(type: Int, chooseCity: Boolean): ChooseCountryListFragment {
            val fragment = ChooseCountryListFragment()
            val bd = Bundle()
            bd.putBoolean("choose_city", chooseCity)
            bd.putInt("type", type)
            fragment.arguments = bd
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        // With no arguments the flag stays false.
        chooseCity = arguments?.getBoolean("choose_city") ?: false
        // The answer comes back asynchronously through getCountryListFinish rather than as a
        // return value.
        mPresenter.getCountryList()
    }

    private fun initView() {
        //添加分割线
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(R.drawable.list_divider_drawable.getDrawableWithBounds())
        rv_list.addItemDecoration(divider)
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = mAdapter
    }


    private fun initListener() {
        // The listener reads the row's data from mAdapter at click time.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mAdapter.getItem(position) as CountryInfoBean
            // Both the tapped country and the choose_city flag are passed on, so the next screen
            // knows whether to continue to city selection.
            ChooseCountryActivity.start(context, 1, data, chooseCity)
        }
    }


    override fun getCountryListFinish(countryInfoModel: ResultBean<BaseListBean<CountryInfoBean>>) {
        // setNewData replaces the whole adapter list rather than appending, so a repeated request
        // does not duplicate rows.
        mAdapter.setNewData(countryInfoModel.data.list)
    }

    override fun getAreaListFinish(areaInfoModel: ResultBean<BaseListBean<AreaInfoModel>>) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
