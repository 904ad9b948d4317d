/*
 * Shows a merchant list screen built from stacked vlayout sub-adapters: an optional banner
 * carousel, a grid of category icons and a business list. onCreate registers for events and asks
 * the presenter for the home type list. The presenter's callback getBusinessHomeTypeListFinish
 * builds the adapter stack and attaches it to the RecyclerView. Banner clicks dispatch on
 * banner.type to detail screens or web pages. Category clicks open a business list and start a
 * reading timer, which onAppLifeCycleChange pauses and resumes and onResume resets.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.event.AppLifecycleEvent
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.city.adapter.BusinessListAdapter
import com.zennorel.panasia.ui.city.adapter.CityBannerAdapter
import com.zennorel.panasia.ui.city.adapter.CityTopBarAdapter
import com.zennorel.panasia.ui.city.contract.CityBusinessListContract
import com.zennorel.panasia.ui.city.fragment.CityFragment
import com.zennorel.panasia.ui.city.mvp.CityBusinessHomeImpl
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessHomeModel
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import kotlinx.android.synthetic.main.activity_city_business_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList

/**
 * 同城 -- 商家列表页（轮播图针对商家）
 */
@LayoutRes(R.layout.activity_city_business_list)
@Presenter(value = CityBusinessHomeImpl::class)
class CityBusinessListActivity : PanasiaBaseMvpActivity<CityBusinessListContract.View, CityBusinessListContract.Presenter>()
        , CityBusinessListContract.View {

    companion object {
        //启动本页
        fun start(context: Context) {
            // No extras are passed, so everything the page shows comes from the presenter.
            val starter = Intent(context, CityBusinessListActivity::class.java)
            context.startActivity(starter)
        }
    }
    private var businessListAdapter: BusinessListAdapter? = null

    private lateinit var cityBannerAdapter: CityBannerAdapter


    private var cityTopAdapter:CityTopBarAdapter? = null
    private lateinit var delegateAdapter: DelegateAdapter
    /** 日志时间 */
    private var logStartTime = 0L
    /** 列表活跃时间 */
    private var readTime = 0L

    /**
     * Query parameter name that addUrl appends when a shop id is requested.
     */
    val shopIdTag = "shopid"

    /**
     * The order in this list is the top-to-bottom display order, and the whole list is handed to
     * setAdapters each time it changes.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    /**
     * Created lazily on first access in initView, after the Activity exists, so it can use it as
     * the context.
     */
    private val vlayout by lazy {
        VirtualLayoutManager(this)
    }
    /**
     * Shared pool for rv_list; initView caps view type 0 at 20 cached views.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    private var cityIconList = ArrayList<CityIconModel>()

    private var bannerList: MutableList<BannerModel.Banner> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unRegisteEvent in onDestroy; needed for the @Subscribe handler below to
        // receive events.
        registeEvent()
        // delegateAdapter and cityBannerAdapter are lateinit and assigned in initView, so the
        // presenter callbacks that use them depend on initView having run first.
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        mPresenter.getBusinessHomeTypeList(12)
    }


    private fun initView() {
        rv_list.layoutManager = vlayout
        rv_list.setRecycledViewPool(viewPool)
        //列表缓存数据
        viewPool.setMaxRecycledViews(0, 20)

        // With false, vlayout does not assume the sub-adapters share view types.
        delegateAdapter = DelegateAdapter(vlayout, false)
        // Starts with an empty list; getBusinessBannerFinish fills it in place later.
        cityBannerAdapter = CityBannerAdapter(this, ArrayList<BannerModel.Banner>(), onBannerClick)
    }

    private fun initListener() {
        et_search.setOnClickListener {
            SearchBusinessListActivity.start(this)
        }

        iv_back.setOnClickListener {
            finish()
        }
        tv_post.setOnClickListener {
            // 登录检查通过后打开网页
            PanasiaApplication.instance.requireLogin {
                WebUtils.openUrl(this, CityFragment.BUSINESS_JOIN, true)
            }
        }

    }


    /**
     * 顶部栏目点击跳转到商家列表
     */
    private val onTopChannelClick = { cityIcon: CityIconModel ->
        BusinessListActivity.start(this)
        logCateName = cityIcon.name
        logStartTime = System.currentTimeMillis()
        readTime = 0L
    }

    /**
     * Each parameter is joined with "&", so url must already contain a query part. A null member
     * is written as the text "null". Example: addUrl("p?a=1", true, "7") gives
     * "p?a=1&userid=…&version=…&token=…&id=…&level_id=…&shopid=7".
     */
    private fun addUrl(url: String, needShopId: Boolean = false, shopId: String = "") : String{
        val member = PanasiaApplication.instance.currentMember
        val sb = StringBuilder(url)
        sb.append("&userid=${RetrofitClient.getUserId()}")
        sb.append("&version=${RetrofitClient.getVersion()}")
        sb.append("&token=${member?.token}")
        sb.append("&id=${member?.id}")
        sb.append("&level_id=${member?.levelId}")
        if (needShopId) {
            sb.append("&$shopIdTag=$shopId")
        }
        return sb.toString()
    }
    /**
     * Banner点击跳转
     */
    private val onBannerClick: (BannerModel.Banner) -> Unit = { banner: BannerModel.Banner ->
        when (banner.type) {
            // 资讯
            1 -> NewsDetailActivityV2.start(this, banner.content)
            //内部网页
            2 -> WebUtils.openUrl(this, banner.content)
            // 车讯
            4 -> {
                // Types 4, 6 and 14 pass banner.content inside a Bundle under the
                // "activity_bundle" extra; any type not listed in the when does nothing on click.
                val bundle = Bundle()
                bundle.putString("id_news", banner.content)
                val intent = Intent(this, CarNewsDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                startActivity(intent)
            }
            //同城
            6 -> {
                val bundle = Bundle()
                bundle.putString("id", banner.content)
                val intent = Intent(this, LocalServiceDetailActivityV2::class.java)
                intent.putExtra("activity_bundle", bundle)
                startActivity(intent)
            }
            //教育
            14 -> {
                val bundle = Bundle()
                bundle.putString("id_news", banner.content)
                val intent = Intent(this, EducationNewsDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                startActivity(intent)
            }
            //商家
            22 ->{
                // Opens the merchant detail with banner.content as the id and "banner" as the
                // source tag.
                BusinessDetailActivityV2.start(this,"",banner.content,"banner")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When the user comes back after a category click, the category name, start time and
        // accumulated read time are all cleared.
        if (logCateName.isNotEmpty() && logStartTime > 0 && readTime >= 0) {
            logCateName = ""
            logStartTime = 0L
            readTime = 0L
        }
    }

    override fun getBusinessBannerFinish(list: List<BannerModel.Banner>) {
        // The banner adapter is inserted at index 0 so that it sits above the other sections, and
        // only when the list is non-empty.
        bannerList = list.toMutableList()
        if (bannerList.size > 0) {
            adapters.add(0, cityBannerAdapter)
        }
        delegateAdapter.setAdapters(adapters)

        // The cast relies on models being a mutable list, such as the ArrayList given in initView;
        // the old banners are replaced in place and the adapter is notified.
        if (cityBannerAdapter.models.size > 0) {
            (cityBannerAdapter.models as MutableList).clear()
        }
        (cityBannerAdapter.models as MutableList).addAll(list)
        cityBannerAdapter.notifyDataSetChanged()
    }

    override fun showError(msg: String?) {
        super.showError(msg)
        // Reapplies any sections that are already built so that they remain shown after an error.
        if (adapters.size > 0) {
            delegateAdapter.setAdapters(adapters)
        }
    }

    override fun getBusinessHomeTypeListFinish(datas: Pair<BannerModel, BaseListBean<BusinessHomeModel>>) {
        if (datas.first.list.isNotEmpty()) {
            // A new banner adapter with its own copy of the list, separate from the
            // cityBannerAdapter field.
            adapters.add(CityBannerAdapter(this,datas.first.list.toMutableList(),onBannerClick))
        }
        // Each BusinessHomeModel becomes a CityIconModel that keeps img, name and id; the other
        // fields are fixed values.
        adapters.add(CityTopBarAdapter(this, onTopChannelClick, datas.second.list.map { CityIconModel(it.img,1,it.name,0,it.id,0,"") }.toMutableList(),4))

        adapters.add(BusinessListAdapter(this,supportFragmentManager))
        delegateAdapter.setAdapters(adapters)
        // The RecyclerView receives its adapter only here, after all sections have been added.
        rv_list.adapter = delegateAdapter
    }

    override fun getBusinessBannerFail(msg: String) {
        // Same as showError: existing sections are reapplied and the failure message is not shown.
        if (adapters.size > 0) {
            delegateAdapter.setAdapters(adapters)
        }
    }


    //-------------------------------------------instance--------------------------------------------------------
    private var logCateName = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppLifeCycleChange(event: AppLifecycleEvent) {
        // When enabled, the time since logStartTime is added to readTime and the start is zeroed;
        // otherwise the start is set to now. Example: start 1000, enabled event at 4000 gives
        // readTime + 3000 and a start of 0.
        logStartTime = if (event.enabled) {
            readTime += System.currentTimeMillis() - logStartTime
            0L
        } else {
            System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches registeEvent in onCreate, so no events are delivered after the Activity is
        // destroyed.
        unRegisteEvent()
    }

}
