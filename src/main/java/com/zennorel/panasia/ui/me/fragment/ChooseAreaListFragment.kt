/*
 * Lets the user pick a province, and optionally a city, within a country passed in the arguments,
 * and reports the choice as a ChooseCountryEvent. When the activity is created, the fragment asks
 * the presenter for that country's areas and sets up the list and the click listener. The
 * presenter answers in getAreaListFinish, which fills the adapter. If the answer is empty, it
 * posts the event with what has been chosen so far and closes the activity. In city mode, the
 * first tap stores the province in provinceInfoModel and loads its sub-areas into the same
 * adapter, so later taps and an empty answer both use the stored province.
 */
package com.zennorel.panasia.ui.me.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.me.adapter.ChooseAreaAdapter
import com.zennorel.panasia.ui.me.bean.AreaInfoModel
import com.zennorel.panasia.ui.me.bean.CountryInfoBean
import com.zennorel.panasia.ui.me.contract.ChooseCountryContract
import com.zennorel.panasia.ui.me.contract.impl.ChooseCountryImpl
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.fragment_choose_country.*

@Presenter(ChooseCountryImpl::class)
@LayoutRes(R.layout.fragment_choose_country)
class ChooseAreaListFragment : BaseMvpFragment<ChooseCountryContract.View, ChooseCountryContract.Presenter>(),
    ChooseCountryContract.View {


    private val mAdapter: ChooseAreaAdapter by lazy {
        ChooseAreaAdapter()
    }

    // This is read from the bundle nested under "country_bundle", which newInstance builds; it is
    // null when those arguments are absent.
    private val countryInfoModel: CountryInfoBean? by lazy {
        arguments?.getBundle("country_bundle")?.getParcelable<CountryInfoBean>("country_tag")
    }

    // It stays null until the first tap in city mode; while it is null, a tap counts as choosing a
    // province.
    private var provinceInfoModel: AreaInfoModel? = null

    private var chooseCity = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        // This requests the country's top-level areas; the result comes back through
        // getAreaListFinish.
        mPresenter.getAreaList(countryInfoModel?.id.toString())
        // This defaults to false when there are no arguments, so a tap picks a province and the
        // screen closes.
        chooseCity = arguments?.getBoolean("choose_city") ?: false
    }

    private fun initView() {
        var itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(R.drawable.list_divider_drawable.getDrawableWithBounds());

        rv_list.addItemDecoration(itemDecoration)

        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = mAdapter
    }


    private fun initListener() {
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {

                if (chooseCity) {
                    // The first click picks a province and loads its cities, the second one picks the city
                    if (provinceInfoModel == null) {
                        provinceInfoModel = mAdapter.getItem(position)
                        // getAreaListFinish replaces the list with this province's children, so
                        // the next tapped position refers to a city.
                        mPresenter.getAreaList(provinceInfoModel?.id.toString())
                    } else {
                        // Second tap in city mode: sends country, the stored province and the
                        // tapped city; ChooseCountryActivity finishes itself on that event.
                        postEvent(ChooseCountryEvent(countryInfoModel!!.id, countryInfoModel!!.name, provinceInfoModel!!.name, provinceInfoModel!!.id, mAdapter.getItem(position)!!.name, mAdapter.getItem(position)!!.id))
                    }

                } else {

                    val item = mAdapter.getItem(position)
                    // The event is posted only when both the country and the tapped item exist,
                    // but the activity is finished in either case.
                    countryInfoModel?.also {
                        item?.also { province ->
                            EventBusCompat.post(ChooseCountryEvent(it.id, it.name, province.name, province.id))
                        }
                    }

                    activity?.finish()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(type: Int, countryInfoModel: CountryInfoBean, chooseCity: Boolean = false): ChooseAreaListFragment {
            val fragment = ChooseAreaListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)

            val countryBundle = Bundle()
            countryBundle.putParcelable("country_tag", countryInfoModel)

            // The flag sits in the outer bundle while the country sits in the nested one, matching
            // how initData and countryInfoModel read them.
            bundle.putBoolean("choose_city",chooseCity)
            bundle.putBundle("country_bundle", countryBundle)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Country-list results are not used on this screen.
    override fun getCountryListFinish(bean: ResultBean<BaseListBean<CountryInfoBean>>) {

    }

    override fun getAreaListFinish(areaInfoModel: ResultBean<BaseListBean<AreaInfoModel>>) {
        // Example: in city mode, a province with no cities returns an empty list after the first
        // tap, so the event carries that province with an empty city name and 0 as the city id. An
        // empty first answer also leaves the province fields empty and 0.
        if (areaInfoModel.data.list.size==0){
            // No further subdivision: finish with what has been chosen so far
            postEvent(ChooseCountryEvent(countryInfoModel!!.id, countryInfoModel!!.name, provinceInfoModel?.name?:"",provinceInfoModel?.id?:0,"",0))
            activity?.finish()
        }else{
            // setNewData replaces the whole list, so the provinces disappear once their cities
            // arrive.
            mAdapter.setNewData(areaInfoModel.data.list)
        }

    }
}
