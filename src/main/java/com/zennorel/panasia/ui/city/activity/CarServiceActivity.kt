/*
 * Shows the car service channel as a pull-to-refresh list of stacked sections, with a view pager
 * under it that holds two paged recommendation lists. On create and on every refresh the presenter
 * is asked for the page data and for page 1 of both recommendation lists. Its callbacks then
 * rebuild the section adapters or the pager adapter. Load-more requests from either pager page use
 * a per-list page counter, and each result is appended to that page's list.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.getStringArrayRes
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.common.adapter.SimpleDividerAdapter
import com.zennorel.panasia.ui.city.adapter.CarServiceNewRecomAdapter
import com.zennorel.panasia.ui.city.adapter.CarServiceSecondhandAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarBrandAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarConditionAdapter
import com.zennorel.panasia.ui.city.adapter.CityCarMoreConditionAdapter
import com.zennorel.panasia.ui.city.adapter.CityChannelBannerAdapter
import com.zennorel.panasia.ui.city.adapter.CityChannelGridAdapter
import com.zennorel.panasia.ui.city.adapter.CityChannelPageTabAdapter
import com.zennorel.panasia.ui.city.adapter.SimpleRecyclerViewPagerAdapter
import com.zennorel.panasia.ui.city.adapter.VLayoutEmptyAdapter
import com.zennorel.panasia.ui.city.contract.CarServiceContract
import com.zennorel.panasia.ui.city.mvp.CarServicePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.NewCarRecomModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_car_service_layout.*
import java.util.LinkedList

@LayoutRes(value = R.layout.activity_car_service_layout)
@Presenter(value = CarServicePresenterImpl::class)
class CarServiceActivity :
    PanasiaBaseMvpActivity<CarServiceContract.View, CarServiceContract.Presenter>(),
    CarServiceContract.View, OnRefreshListener {

    private var dispoable: Disposable? = null
    private var carNewsAdapter: CarServiceNewRecomAdapter? = null
    private var carSecondhandAdapter:CarServiceSecondhandAdapter? = null

    /**
     * Sections in display order, handed to delegateAdapter as a whole. At first it holds only the
     * loading placeholder; each arrival of page data clears it and fills it again.
     */
    private val adapters: LinkedList<DelegateAdapter.Adapter<*>> = LinkedList()
    /**
     * Lazy, so it is first built in initAdapter, which uses the same instance as the
     * RecyclerView's layout manager and as the DelegateAdapter's layout manager.
     */
    private val vlayout by lazy { VirtualLayoutManager(this) }
    /**
     * One pool shared by rv_car_service and the banner adapter; initAdapter caps view type 0 at 20
     * recycled views.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    /**
     * Passed to the tab adapter together with vp_car; this class never emits on it.
     */
    private val signal = PublishSubject.create<Int>()
    private lateinit var delegateAdapter: DelegateAdapter
    private var pageAdapter: SimpleRecyclerViewPagerAdapter? = null

    /**
     * Content that starts with "http" is opened as a browsable text/html VIEW intent. Any other
     * content is sent as "id_news" inside an "activity_bundle" bundle to the news detail screen.
     */
    private val bannerClick: (BannerModel.Banner) -> Unit = { banner ->
        if (banner.content.startsWith("http")) {
            this.startActivity(Intent().apply {
                action = Intent.ACTION_VIEW
                setDataAndType(Uri.parse(banner.content), "text/html")
                addCategory(Intent.CATEGORY_BROWSABLE)
            })
        } else {
            val context: Context = this
            val bundle = Bundle().apply {
                putString("id_news", banner.content)
            }
            context.startActivity(Intent(context, CarNewsDetailActivity::class.java).apply {
                putExtra("activity_bundle", bundle)
            })
        }
    }

    /**
     * findOffsetPosition turns the adapter position into an offset within its own section. Offsets
     * 0, 1 and 2 match the three grid entries in the order they are added in
     * getCarServicePageDataFinish (information, new car, old car). Any other offset starts
     * nothing.
     */
    private val onChannelClick: (Int) -> Unit = { position ->
        when (delegateAdapter.findOffsetPosition(position)) {
            0 -> this.startActivity(Intent(this, CarNewsListActivity::class.java).apply {
                putExtra("activity_bundle", null as Bundle?)
            })
            1 -> this.startActivity(Intent(this, ChooseNewCarActivity::class.java).apply {
                putExtra("activity_bundle", null as Bundle?)
            })
            2 -> this.startActivity(Intent(this, SecondhandActivity::class.java).apply {
                putExtra("activity_bundle", null as Bundle?)
            })
        }
    }

    /**
     * Next page to request for each list. Both are reset to 2 when page 1 arrives and go up by one
     * after each appended page.
     */
    private var secondhandPage = 1
    private var newCarPage = 1

    /**
     * initUI must run first, because adapterLoading in initData uses the lateinit delegateAdapter
     * that initAdapter assigns. In the reverse order that property would be read before it is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()
        initData()

    }

    /**
     * Disposes the stored subscription only if one exists and it is not already disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dispoable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    private fun initUI() {
        initAdapter()
        setTitle(R.string.city_car_service_title)
        // The outer list supports refresh only; paging happens inside each pager page through its
        // own load-more module.
        top_refresh.setEnableRefresh(true)
        top_refresh.setEnableLoadMore(false)
        top_refresh.setOnRefreshListener(this)
    }


    /**
     * Makes the same two requests as initData but adds no loading placeholder. The spinner is
     * stopped in getCarServicePageDataFinish.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPresenter.getCarServicePageData()
        mPresenter.getRecomCard(1)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_local_service_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every menu item opens the search screen with search_type 1, whichever item was picked.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val context: Context = this
        val bundle = Bundle().apply {
            putInt("search_type", 1)
        }
        context.startActivity(Intent(context, CitySearchActivity::class.java).apply {
            putExtra("activity_bundle", bundle)
        })
        return super.onOptionsItemSelected(item)
    }

    private fun initData() {
        adapterLoading()
        mPresenter.getCarServicePageData()
        mPresenter.getRecomCard(1)
    }

    /**
     * This placeholder stays on screen until getCarServicePageDataFinish clears the list and
     * replaces it.
     */
    private fun adapterLoading() {
        adapters.add(VLayoutEmptyAdapter(this))
        delegateAdapter.setAdapters(adapters)
    }

    private fun initAdapter() {
        rv_car_service.layoutManager = vlayout
        rv_car_service.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        rv_car_service.adapter = delegateAdapter
    }

    override fun getCarServicePageDataFinish(models: Pair<BannerModel, CityPageModel>) {
        top_refresh.finishRefresh()
        adapters.clear()
        delegateAdapter.clear()
        // The cast holds only while the list's parent is a CollapsingToolbarLayout. The height is
        // 503 scaled units when there is a banner and 378 without one.
        val layoutParams = rv_car_service.layoutParams as CollapsingToolbarLayout.LayoutParams
        if (models.first.list.isNotEmpty()) {
            adapters.add(CityChannelBannerAdapter(this, viewPool, models.first.list.toMutableList(), bannerClick))
            layoutParams.height = 503.scaleToPxInt()
        } else {
            layoutParams.height = 378.scaleToPxInt()
        }
        adapters.add(CityChannelGridAdapter(this, listOf(
            Pair(R.drawable.ic_city_car_information, getStringRes(R.string.city_channel_opera_car_inform)),
            Pair(R.drawable.ic_city_car_new_car, getStringRes(R.string.city_channel_opera_new_car)),
            Pair(R.drawable.ic_city_car_old_car, getStringRes(R.string.city_channel_opera_old_car))
        ),onChannelClick = onChannelClick))
        adapters.add(SimpleDividerAdapter(this))
        // A brand with id 0 and empty strings is always appended after the real brands, so the
        // brand section never has zero entries.
        adapters.add(CityCarBrandAdapter(this, models.second.car_brand_list.toMutableList().apply {
            add(CityPageModel.CityBrandModle(0,"","",""))
        }))
        adapters.add(CityCarConditionAdapter(this, models.second.car_search_list.toMutableList()))
        adapters.add(CityCarMoreConditionAdapter(this))
        // Uses the same tab title array as the pager adapter built in getRecomCardFinish, so tabs
        // and pager pages line up by index.
        adapters.add(CityChannelPageTabAdapter(this, R.array.car_service_channel_tab.getStringArrayRes().toList(),signal, viewPager = vp_car))
        delegateAdapter.setAdapters(adapters)
    }

    /**
     * The loadMore lambda reads secondhandPage and newCarPage at the moment it is called, so each
     * request uses whatever page counter is current then.
     */
    override fun getRecomCardFinish(model: Pair<SecondhandCarModelList, NewCarRecomModel>) {
        // Both page adapters are recreated here. A pull-to-refresh calls getRecomCard(1) again, so
        // earlier pages are discarded, and secondhandPage and newCarPage point at the page after
        // page 1.
        secondhandPage = 2
        newCarPage = 2
        carSecondhandAdapter = CarServiceSecondhandAdapter(this, model.first.list.toMutableList())
        carNewsAdapter = CarServiceNewRecomAdapter(this, model.second.list.toMutableList())
        // The pager page order follows this list: page 0 is secondhand and any other page is new
        // car, which matches the pos check in loadMore.
        pageAdapter = SimpleRecyclerViewPagerAdapter(this, listOf(carSecondhandAdapter!!, carNewsAdapter!!), R.array.car_service_channel_tab.getStringArrayRes().toList(), loadMore = { loadMoreModule, pos ->
            if (pos == 0) {
                mPresenter.getSecondhandRecom(secondhandPage)
            } else {
                mPresenter.getNewCarRecom(newCarPage)
            }
        })
        vp_car.adapter = pageAdapter
    }

    /**
     * For example, after page 1 secondhandPage is 2, load more requests page 2, and this callback
     * raises it to 3. Load more stays on only while is_have_data is 1.
     */
    override fun getSecondhandRecomFinish(model: SecondhandCarModelList) {
        secondhandPage += 1
        pageAdapter!!.withPage(0) { loadMore, rv ->
            loadMore.setEnableLoadMore(model.is_have_data == 1)
            loadMore.finishLoadMore()
        }
        (carSecondhandAdapter!!.list as MutableList).addAll(model.list)
        carSecondhandAdapter!!.notifyDataSetChanged()
    }

    /**
     * Same steps as getSecondhandRecomFinish, applied to pager page 1 and newCarPage.
     */
    override fun getNewCarRecomFinish(model: NewCarRecomModel) {
        newCarPage += 1
        pageAdapter!!.withPage(1) { loadMore, rv ->
            loadMore.setEnableLoadMore(model.is_have_data == 1)
            loadMore.finishLoadMore()
        }
        (carNewsAdapter!!.list as MutableList).addAll(model.list)
        carNewsAdapter!!.notifyDataSetChanged()
    }
}
