/*
 * Shows a city channel page as one RecyclerView split into vlayout sections, each section a
 * sub-adapter inside a DelegateAdapter. Once the activity is created, the fragment wires up the
 * layout manager and shared view pool, reads its banner type from the arguments and asks the
 * presenter for page 1. Pull-to-refresh and becoming visible repeat that request. The presenter
 * answers through the contract callbacks: some append data to sections found by a fixed position,
 * while getCarNewsInfoFinish drops every section and rebuilds the list. Banner and channel-entry
 * taps start other activities, passing any id inside an "activity_bundle" extra.
 */
package com.zennorel.panasia.ui.city.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.getStringRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseLazyMvpFragment
import com.zennorel.panasia.common.adapter.SimpleDividerAdapter
import com.zennorel.panasia.ui.city.activity.CarNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.ChooseNewCarActivity
import com.zennorel.panasia.ui.city.activity.CityServiceActivity
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.LocalServiceDetailActivityV2
import com.zennorel.panasia.ui.city.activity.SecondhandActivity
import com.zennorel.panasia.ui.city.adapter.CityCarBrandAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarChannelOperationAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarConditionAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarMoreConditionAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarNewsListAdapter
import com.zennorel.panasia.ui.city.adapter.CityChannelBannerAdapter
import com.zennorel.panasia.ui.city.contract.CityLocalServiceContract
import com.zennorel.panasia.ui.city.mvp.CityLocalServicePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CarNewsList
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.refresh_recyclerview_layout.*
import java.util.LinkedList

@LayoutRes(R.layout.refresh_recyclerview_layout)
@Presenter(CityLocalServicePresenterImpl::class)
class CityLocalServiceFragment: PanasiaBaseLazyMvpFragment<CityLocalServiceContract.View, CityLocalServiceContract.Presenter>(), CityLocalServiceContract.View, OnRefreshListener {

    companion object {
        const val BANNER_TYPE = "banner_type"
        /**
         * Stores typeInt under BANNER_TYPE in the arguments bundle, which Android keeps across
         * fragment recreation; onActivityCreated reads it back into bannerType.
         */
        fun newInstance(typeInt: Int): CityLocalServiceFragment {
            val fragment = CityLocalServiceFragment()
            val bundle = Bundle()
            bundle.putInt(BANNER_TYPE, typeInt)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var hasLoad: Boolean = false

    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * Holds the sections in display order; DelegateAdapter finds them by this index, so the
     * hard-coded indices in the callbacks depend on the order in which sections are added.
     */
    private val adapters: LinkedList<DelegateAdapter.Adapter<*>> = LinkedList<DelegateAdapter.Adapter<*>>()
    /**
     * Built on first use in initAdapter, when context is available, and then kept for as long as
     * the fragment object lives.
     */
    private val vlayout: VirtualLayoutManager by lazy {
        VirtualLayoutManager(context)
    }
    /**
     * Set on the RecyclerView and also handed to each banner section.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Sent with every presenter request and used by bannerClick to pick the detail screen; with
     * the fallback 3, a non-link banner opens CarNewsDetailActivity.
     */
    var bannerType: Int = 3

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //初始化Adapter
        initAdapter()

        // Bundle.getInt returns 0 for a missing key, so the ?:3 fallback applies only when
        // arguments itself is null.
        bannerType = arguments?.getInt(BANNER_TYPE)?:3

        mPresenter.loadLocalServiceList(bannerType,1)

        // Only pull-down refresh is used, and every refresh reloads page 1 instead of paging.
        refresh.setEnableLoadMore(false)
        refresh.setEnableRefresh(true)
        refresh.setOnRefreshListener(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before the view exists, when the synthetic refresh lookup
        // is null; otherwise autoRefresh(0) starts a refresh with no delay, which reaches
        // onRefresh and a new load.
        if (isVisibleToUser && refresh != null) {
            refresh.autoRefresh(0)
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPresenter.loadLocalServiceList(bannerType,1)
    }

    /**
     * Content starting with "http" opens through a VIEW intent typed text/html. Any other content
     * is passed on as an id, routed by bannerType: 3 and 8 send it as "id_news" to the car and
     * education news screens, 6 sends it as "id" to LocalServiceDetailActivityV2, and other types
     * do nothing.
     */
    private val bannerClick: (item: BannerModel.Banner) -> Unit = {
        if (it.content.startsWith("http")) {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val content_url = Uri.parse(it.content)
            intent.setDataAndType(content_url, "text/html")
            intent.addCategory("android.intent.category.BROWSABLE")
            startActivity(intent)
        } else {
            when (bannerType) {
                3 -> {
                    // activity!! throws if the fragment is no longer attached when the tap is
                    // handled.
                    val context: Context = activity!!
                    val bundle = Bundle()
                    bundle.putString("id_news", it.content)
                    val intent = Intent(context, CarNewsDetailActivity::class.java)
                    intent.putExtra("activity_bundle", bundle)
                    context.startActivity(intent)
                }
                6 -> {
                    val context: Context = activity!!
                    val bundle = Bundle()
                    bundle.putString("id", it.content)
                    val intent = Intent(context, LocalServiceDetailActivityV2::class.java)
                    intent.putExtra("activity_bundle", bundle)
                    context.startActivity(intent)
                }
                8 -> {
                    val context: Context = activity!!
                    val bundle = Bundle()
                    bundle.putString("id_news", it.content)
                    val intent = Intent(context, EducationNewsDetailActivity::class.java)
                    intent.putExtra("activity_bundle", bundle)
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * The cases 0, 1 and 2 follow the order of the three channel entries built below (new car, old
     * car, service). Each screen gets a null "activity_bundle" extra, and any other value is
     * ignored.
     */
    private val onChannelOperationClick: (Int) -> Unit = {i:Int ->
        when (i){
            0 -> {
                val context: Context = activity!!
                val intent = Intent(context, ChooseNewCarActivity::class.java)
                intent.putExtra("activity_bundle", null as Bundle?)
                context.startActivity(intent)
            }
            1 -> {
                val context: Context = activity!!
                val intent = Intent(context, SecondhandActivity::class.java)
                intent.putExtra("activity_bundle", null as Bundle?)
                context.startActivity(intent)
            }
            2 -> {
                val context: Context = activity!!
                val intent = Intent(context, CityServiceActivity::class.java)
                intent.putExtra("activity_bundle", null as Bundle?)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Sets the section order that the index-based callbacks rely on: banner at 0, channel entries
     * at 1, dividers at 2 and 6, brands at 3, conditions at 4, the more-conditions row at 5 and
     * the news list at 7. The data sections start empty.
     */
    private fun fillAdapter() {
        //第一个广告位
        adapters.add(CityChannelBannerAdapter(activity!!, viewPool, arrayListOf(), bannerClick, 0))
        adapters.add(CityCarChannelOperationAdapter(activity!!, listOf(
                Pair<Int,String>(R.drawable.ic_city_car_new_car, getStringRes(R.string.city_channel_opera_new_car)),
                Pair<Int,String>(R.drawable.ic_city_car_old_car, getStringRes(R.string.city_channel_opera_old_car)),
                Pair<Int,String>(R.drawable.ic_city_car_service, getStringRes(R.string.city_channel_opera_service))
        ), onChannelOperationClick))
        adapters.add(SimpleDividerAdapter(activity!!))
        adapters.add(CityCarBrandAdapter(activity!!, arrayListOf()))
        adapters.add(CityCarConditionAdapter(activity!!, arrayListOf()))
        adapters.add(CityCarMoreConditionAdapter(activity!!))
        adapters.add(SimpleDividerAdapter(activity!!))
        adapters.add(CityCarNewsListAdapter(activity!!, arrayListOf()))
        delegateAdapter.setAdapters(adapters)
    }

    private fun initAdapter() {
        recycler.layoutManager = vlayout
        recycler.setRecycledViewPool(viewPool)
        // Lets view type 0 keep up to 20 scrapped views in the shared pool, above RecyclerView's
        // default of 5.
        viewPool.setMaxRecycledViews(0, 20)
        // The false flag tells DelegateAdapter that the sub-adapters do not share item types, so
        // each one gets its own type range.
        delegateAdapter = DelegateAdapter(vlayout, false)
        recycler.adapter = delegateAdapter
    }

    /**
     * Assumes the banner section is at index 0, as in fillAdapter. New banners are appended to the
     * existing ones, so a repeated load shows each banner twice. An empty result hides the section
     * by setting its height to 0.
     */
    override fun getBannerListFinish(datas: BannerModel) {
        refresh.finishRefresh()

        (delegateAdapter.findAdapterByIndex(0) as CityChannelBannerAdapter).run {
            if (datas.list.size > 0) {
                (models as MutableList<BannerModel.Banner>).addAll(datas.list)
            } else {
                height = 0
            }
            notifyDataSetChanged()
            // notifyDataSetChanged refreshes the banner adapter's own items, and
            // notifyItemChanged(0) makes the outer adapter rebind position 0.
            delegateAdapter.notifyItemChanged(0)
        }
    }

    override fun getMainIndexResult(pageModel: CityPageModel) {
        refresh.finishRefresh()
        (delegateAdapter.findAdapterByIndex(3) as CityCarBrandAdapter).run {
            // Copies the brands and adds one blank brand with id 0, always last; for example, 5
            // brands from the server append 6 items. Items are added to those already present, so
            // a second result repeats the list.
            val newList = pageModel.car_brand_list.toMutableList().apply { this.add(CityPageModel.CityBrandModle(0, "", "", "")) }
            (brands as MutableList<CityPageModel.CityBrandModle>).addAll(newList)
            notifyDataSetChanged()
            delegateAdapter.notifyItemChanged(3)
        }

        (delegateAdapter.findAdapterByIndex(4) as CityCarConditionAdapter).run {
            // Conditions are also appended rather than replaced.
            conditions.addAll(pageModel.car_search_list)
            notifyDataSetChanged()
            delegateAdapter.notifyItemChanged(4)
        }

    }

    override fun getCarNewsListFinish(carNewsList: CarNewsList) {
        refresh.finishRefresh()
        (delegateAdapter.findAdapterByIndex(7) as CityCarNewsListAdapter).run {
            // Index 7 is the news list in the order set by fillAdapter; new items go after the
            // existing ones.
            news.addAll(carNewsList.list)
            notifyDataSetChanged()
            delegateAdapter.notifyItemChanged(7)
        }
    }

    override fun getCarNewsInfoFinish(datas: Triple<BannerModel, CityPageModel, CarNewsList>) {
        refresh.finishRefresh()
        // Unlike the other callbacks, this one replaces the whole list: the DelegateAdapter and
        // the local list are both cleared before the sections are built again from the three
        // results.
        delegateAdapter.clear()
        adapters.clear()

        // toMutableList gives each adapter its own editable copy, with the same trailing blank
        // brand as in getMainIndexResult.
        val newBrandList = datas.second.car_brand_list.toMutableList().apply { this.add(CityPageModel.CityBrandModle(0, "", "", "")) }
        val newConditionList = datas.second.car_search_list.toMutableList()

        // The banner section is added only when banners came back, so the rebuilt list has 6
        // sections with banners and 5 without, and in the second case the channel entries sit at
        // index 0. No news list section is added here.
        if (datas.first.list.size > 0) {
            val bannerList = datas.first.list.toMutableList()
            adapters.add(CityChannelBannerAdapter(activity!!, viewPool, bannerList, bannerClick))
        }
        adapters.add(CityCarChannelOperationAdapter(activity!!, listOf(
                Pair<Int,String>(R.drawable.ic_city_car_new_car, getStringRes(R.string.city_channel_opera_new_car)),
                Pair<Int,String>(R.drawable.ic_city_car_old_car, getStringRes(R.string.city_channel_opera_old_car)),
                Pair<Int,String>(R.drawable.ic_city_car_service, getStringRes(R.string.city_channel_opera_service))
        ), onChannelOperationClick))
        adapters.add(SimpleDividerAdapter(activity!!))
        adapters.add(CityCarBrandAdapter(activity!!, newBrandList))

        adapters.add(CityCarConditionAdapter(activity!!, newConditionList))
        adapters.add(CityCarMoreConditionAdapter(activity!!))
        delegateAdapter.setAdapters(adapters)
    }

    override fun onDestroyView() {
        // The lazily created layout manager lives as long as the fragment, longer than this view;
        // clearing it first detaches it from the RecyclerView that is being destroyed.
        recycler.layoutManager = null
        super.onDestroyView()
    }
}
