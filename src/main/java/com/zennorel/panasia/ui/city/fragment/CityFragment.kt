/*
 * Drives the city home tab: once the network is up it sets up a vlayout RecyclerView whose
 * sub-adapters are rebuilt from presenter callbacks, and it fills the location and weather header
 * from either a location fix or the area picker dialog. Control runs onActivityCreated then init
 * (URLs, adapter, listeners, channel load), while onResume reloads the page and lazyLoad asks for
 * a location whose result feeds the weather request. Click lambdas handed to the sub-adapters map
 * item types or indexes to target screens, mostly through the startActivityWithBundle extension at
 * the bottom. The top-channel clicks, onResume and the EventBus lifecycle subscriber share
 * logType, logStartTime and readTime to time a visit to a service screen and report it once.
 */
package com.zennorel.panasia.ui.city.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.getColorRes
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.base.fragment.RequestLocationLazyMvpFragment
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.global.event.AppLifecycleEvent
import com.zennorel.panasia.ui.circle.MessageActivity
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivity
import com.zennorel.panasia.ui.city.activity.CarEvaluateActivity
import com.zennorel.panasia.ui.city.activity.CarNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.CarNewsListActivity
import com.zennorel.panasia.ui.city.activity.CarSearchActivity
import com.zennorel.panasia.ui.city.activity.CarServiceActivity
import com.zennorel.panasia.ui.city.activity.ChooseNewCarActivity
import com.zennorel.panasia.ui.city.activity.CityBusinessListActivity
import com.zennorel.panasia.ui.city.activity.CitySearchActivity
import com.zennorel.panasia.ui.city.activity.CityServiceActivity
import com.zennorel.panasia.ui.city.activity.EducationActivity
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.HotSchoolActivity
import com.zennorel.panasia.ui.city.activity.LocalMainServiceActivity
import com.zennorel.panasia.ui.city.activity.LocalServiceActivity
import com.zennorel.panasia.ui.city.activity.LocalServiceDetailActivityV2
import com.zennorel.panasia.ui.city.activity.NewCarDetailActivity
import com.zennorel.panasia.ui.city.activity.SecondhandActivity
import com.zennorel.panasia.ui.city.activity.SecondhandCarSellActivity
import com.zennorel.panasia.ui.city.adapter.BusinessJoinAdapter
import com.zennorel.panasia.ui.city.adapter.BusinessListAdapter
import com.zennorel.panasia.ui.city.adapter.CityBannerAdapter
import com.zennorel.panasia.ui.city.adapter.CityTopBarAdapter
import com.zennorel.panasia.ui.city.contract.CityContract
import com.zennorel.panasia.ui.city.entity.LocalServiceTypeEnum
import com.zennorel.panasia.ui.city.mvp.CityPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel
import com.zennorel.panasia.ui.job.activity.HuntingJobActivity
import com.zennorel.panasia.ui.job.activity.JobActivity
import com.zennorel.panasia.ui.job.activity.JobDetailsInfoActivity
import com.zennorel.panasia.ui.job.activity.JobManageActivity
import com.zennorel.panasia.ui.job.activity.ResumeDetailActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.widget.AllAreaDialog
import com.zennorel.panasia.ui.qa.QuestionsDetailActivity
import com.zennorel.panasia.utils.SPUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tmall.ultraviewpager.UltraViewPager

import java.util.ArrayList
import java.util.LinkedList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.fragment_city_layout)
@Presenter(CityPresenterImpl::class)
class CityFragment : RequestLocationLazyMvpFragment<CityContract.View, CityContract.Presenter>(),
    CityContract.View, AllAreaDialog.OnChannelChangeListener {

    /**
     * Area last chosen in the dialog or reported by the presenter; the area dialog gets it as its
     * preselected entry, as a list of zero or one item.
     */
    private var channelList: ChannelListBean? = null

    private var isAddBanner: Boolean = false

    /**
     * Called back by AllAreaDialog: stores the area, saves its en_short_name under
     * "sp_city_weather" through SPUtils, and copies its name and weather text into the header
     * labels without making a new weather request.
     */
    override fun onChannelChange(channel: ChannelListBean) {
        channelList = channel
        SPUtils.put(activity, "sp_city_weather", channel.en_short_name)
        requireView().findViewById<TextView>(R.id.tv_location).text = channel.name
        requireView().findViewById<TextView>(R.id.tv_weather).text =
            channel.weather_desc
    }

    /**
     * Shared by every instance of the fragment, so rewriting them in initData changes the value
     * all later readers see.
     */
    companion object {
        var BUSINESS_JOIN = Global.businessJoinUrl
        var FACT_URL = Global.factUrl
        var SHOP_URL = Global.shopUrl
    }

    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * Sub-adapters in display order; resetData empties and refills it before handing it to the
     * DelegateAdapter.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    /**
     * Built on first access, which happens in initAdapter, so a context must be attached by then.
     */
    private val vlayout: VirtualLayoutManager by lazy {
        VirtualLayoutManager(context)
    }
    private val viewPool = RecyclerView.RecycledViewPool()

    private var exchangeRateList: MutableList<ExchangeRateModel> = ArrayList()
    private var cityIconList: MutableList<CityIconModel> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pairs with unRegisteEvent in onDestroy; the fragment must be registered for
        // onAppLifeCycleChange to receive events.
        registeEvent()
        (requireView().findViewById(R.id.search_layout) as LinearLayout).background =
            createRoundRectDrawable(getColorRes(R.color.color_city_search_bg), 4f)
        fitStateBar()

        // Without a connection the list is never set up; tv_network then serves as a retry button
        // that calls init only once a later check finds a connection, and shows a toast otherwise.
        if (NetworkUtils.isConnected()) {
            init()
        } else {
            requireView().findViewById<TextView>(R.id.tv_network).visible()
            requireView().findViewById<TextView>(R.id.tv_network).setOnClickListener {
                if (NetworkUtils.isConnected()) {
                    init()
                } else {
                    Toast.makeText(requireActivity(), R.string.error_network, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * initUI must run before anything that can reach resetData, since delegateAdapter is a
     * lateinit set in initAdapter.
     */
    private fun init() {
        requireView().findViewById<TextView>(R.id.tv_network).gone()
        initData()
        initUI()
        initListener()
        mPresenter.loadChannel(11)
    }

    private fun initData() {
        // Rewrites the shared companion URLs in place by appending the member and client query
        // parameters built by addUrl.
        BUSINESS_JOIN = addUrl(BUSINESS_JOIN)
        FACT_URL = addUrl(FACT_URL)
    }

    /**
     * Appends userid, version, token, id and level_id as &-prefixed parameters, plus shopid when
     * needShopId is set; nothing adds a question mark. With no current member the string templates
     * print null, giving "&token=null&id=null&level_id=null".
     */
    private fun addUrl(
        baseUrl: String, needShopId: Boolean = false,
        shopId: String = ""
    ): String {
        val info = PanasiaApplication.instance.currentMember
        val builder = StringBuilder(baseUrl).run {
            append("&userid=${RetrofitClient.getUserId()}")
            append("&version=${RetrofitClient.getVersion()}")
            append("&token=${info?.token}")
            append("&id=${info?.id}")
            append("&level_id=${info?.levelId}")
            if (needShopId) append("&$shopIdTag=$shopId")
            this
        }
        return builder.toString()
    }

    val shopIdTag = "shopid"

    /**
     * Reloads the page data on every resume, then reports any pending service visit that a
     * top-channel click started timing.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.loadCityPage()
        checkCityServiceLog()
    }

    /**
     * Sends the visit event only when a label is set, the clock was started (logStartTime above 0)
     * and readTime is not negative. Standing_Time is the time since logStartTime plus the banked
     * readTime: a click at 1000 ms with nothing banked and a resume at 6000 ms reports 5000. The
     * three fields are then reset so each visit is reported once.
     */
    private fun checkCityServiceLog() {
        if (logType.isNotEmpty() && logStartTime > 0 && readTime >= 0) {
            sendAnalyticsEvent("B0102_City_Service_Click") {
                this.putString("City_Service", logType)
                this.putLong(
                    "Standing_Time",
                    System.currentTimeMillis() - logStartTime + readTime
                )
            }
            logType = ""
            logStartTime = 0
            readTime = 0
        }
    }

    /**
     * Scans the list's attached children for the banner pager: it auto-scrolls every 3000 ms while
     * the fragment is visible and stops when hidden. Finding a pager returns at once, so the
     * display event below is sent only when no pager is attached.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        val group: ViewGroup = requireView().findViewById<RecyclerView>(R.id.rv_top_panel)
        for (child in ChildViewIterable(group)) {
            if (child is UltraViewPager) {
                if (isVisible) {
                    child.setAutoScroll(3000)
                } else {
                    child.disableAutoScroll()
                }
                return
            }
        }
        if (isVisible) {
            sendAnalyticsEvent("B0101_City_Service_Display", null)
        }
    }

    private fun initListener() {
        // Load-more is off; pull-to-refresh reloads the channel, and the list is rebuilt when the
        // presenter answers through getBannerListFinish, which also ends the refresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.news_refreshLayout)
            .setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.news_refreshLayout).setOnRefreshListener {
            isAddBanner = !isAddBanner
            mPresenter.loadChannel(11)
        }
        requireView().findViewById<LinearLayout>(R.id.search_layout)
            .setOnClickListener {
                activity!!.startActivityWithBundle<CitySearchActivity>()
            }

        // Opens the area picker with the place channels from ChannelManager; the chosen area comes
        // back through onChannelChange.
        requireView().findViewById<LinearLayout>(R.id.ll_weather).setOnClickListener {
            val channels = ChannelManager.instance.mPlaceChannels
            AllAreaDialog(activity)
                .setChannels(channels, listOfNotNull(channelList))
                .setChannelChangeListener(this@CityFragment)
                .show()
        }

        // The messages screen opens only through requireLogin, which receives the launch as its
        // block.
        requireView().findViewById<ImageButton>(R.id.ib_bell)
            .setOnClickListener {
                PanasiaApplication.instance.requireLogin {
                    MessageActivity.start(context)
                }
            }
    }

    private fun initUI() {
        initAdapter()
        LogUtils.d("red_wall_cicityFragment", "childFragmentManager:" + childFragmentManager)
    }

    /**
     * Presenter callback that records the current area so the area dialog can preselect it.
     */
    override fun currentChannel(channel: ChannelListBean) {
        channelList = channel
    }

    /**
     * The location fix feeds the weather request, with longitude passed before latitude, both as
     * decimal strings; the answer lands in getWeatherSuccess or getWeatherFail.
     */
    override fun locationSuc(location: Location) {
        super.locationSuc(location)
        mPresenter.loadWeatherByCity(location.longitude.toString(), location.latitude.toString())
    }

    /**
     * Location is requested from lazyLoad, separately from the network check in onActivityCreated.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        getLocation()
    }

    override fun checkHtmlConfigFinish() {

    }

    /**
     * Pushes top_line down by the status bar height so the header starts below the bar; the cast
     * requires top_line's parent to be a ConstraintLayout.
     */
    private fun fitStateBar() {
        val statusHeight = com.zennorel.panasia.utils.Utils.getStatusBarHeight(activity!!)
        with(requireView().findViewById(R.id.top_line) as View) {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = statusHeight
        }
    }

    /**
     * All sub-adapters share one RecycledViewPool that keeps up to 20 spare views of view type 0.
     * The DelegateAdapter built here is the one that resetData later empties and refills.
     */
    private fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.rv_top_panel).layoutManager = vlayout
        requireView().findViewById<RecyclerView>(R.id.rv_top_panel)
            .setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        requireView().findViewById<RecyclerView>(R.id.rv_top_panel).adapter = delegateAdapter
    }

    /**
     * Banner相关所有点击事件
     */
    private var bannerList = mutableListOf<BannerModel.Banner>()
    /**
     * Routes a banner tap by item.type, and item.content carries the target: a news id, a URL, a
     * numeric series, resume or job id, a service or education news id, or a shop id. Types 3, 8,
     * 9 and 16 need content that parses as Int, otherwise toInt throws. Unlisted types do nothing,
     * and taps that Utils.isFastClick(1000) flags are dropped.
     */
    private val onBannerClick: (BannerModel.Banner) -> Unit = { item: BannerModel.Banner ->
        if (!Utils.isFastClick(1000)) {
            when (item.type) {
                1 -> {//新闻详情
                    NewsDetailActivityV2.start(context, item.content)
                }
                2 -> {//网页
                    WebUtils.openUrl(context, item.content)
                }
                3 -> {//新车
                    context!!.startActivityWithBundle<NewCarDetailActivity>(Bundle().apply {
                        putInt("series_id", item.content.toInt())
                    })
                }
                4, 5 -> {//汽车新闻
                    activity!!.startActivityWithBundle<CarNewsDetailActivity>(Bundle().apply {
                        putString("id_news", item.content)
                    })
                }
                // Shop pages get the member parameters plus shopid; for example, content "57"
                // gives SHOP_URL followed by the member fields and then "&shopid=57".
                22 -> {
                    val url = addUrl(SHOP_URL, true, item.content)
                    BusinessDetailActivity.start(context, url, item.content)
                }
                8 -> {
                    ResumeDetailActivity.start(context, resumeId = item.content.toInt())
                }
                9, 16 -> {
                    JobDetailsInfoActivity.start(context, jobId = item.content.toInt())
                }
                10, 11, 12 -> {
                    activity!!.startActivityWithBundle<LocalServiceDetailActivityV2>(Bundle().apply {
                        putString("id", item.content)
                    })
                }
                13 -> {
                    QuestionsDetailActivity.start(context, item.content)
                }
                14, 15 -> {
                    activity!!.startActivityWithBundle<EducationNewsDetailActivity>(Bundle().apply {
                        putString("id_news", item.content)
                    })
                }
            }
        }
    }

    /**
     * 置顶导航栏点击事件
     */
    private var logType = ""
    /**
     * Opens the screen for a top-bar icon type and starts timing the visit, with logType set to
     * the label that checkCityServiceLog later reports. Any type, even one with no branch,
     * restarts logStartTime and clears readTime, while logType keeps its previous value in that
     * case.
     */
    private val onTopChannelClick: (CityIconModel) -> Unit = { item: CityIconModel ->
        when (item.type) {
            1 -> {//周边商家
                logType = "周边商家"
                CityBusinessListActivity.start(context)

            }
            2 -> {//汽车服务
                logType = "汽车服务"
                activity!!.startActivityWithBundle<CarServiceActivity>()
            }
            4 -> {//招聘
                logType = "招聘"
                JobActivity.start(context)

            }
            5 -> {//教育
                logType  = "教育"
                activity!!.startActivityWithBundle<EducationActivity>()
            }
            6 -> {//本地服务
                logType = "本地服务"
                activity!!.startActivityWithBundle<LocalServiceActivity>()
            }
            7 -> {//车资讯
                logType = "车资讯"
                activity!!.startActivityWithBundle<CarNewsListActivity>()
            }
            8 -> {//选新车
                logType = "选新车"
                activity!!.startActivityWithBundle<ChooseNewCarActivity>()
            }
            9 -> {//二手车
                logType = "二手车"
                activity!!.startActivityWithBundle<SecondhandActivity>()
            }
            10 -> {//我要买车
                logType = "我要买车"
                activity!!.startActivityWithBundle<CarSearchActivity>()
            }
            11 -> {//我要卖车
                logType = "我要卖车"
                activity!!.startActivityWithBundle<SecondhandCarSellActivity>()
            }
            12 -> {//车辆估价
                logType = "车辆估价"
                activity!!.startActivityWithBundle<CarEvaluateActivity>()
            }
            13 -> {//美食
                logType = "美食"
                activity!!.startActivityWithBundle<LocalMainServiceActivity>(Bundle().apply {
                    putInt("channel_type", LocalServiceTypeEnum.FOOD.type)
                })
            }
            14 -> {//景点
                logType = "景点"
                activity!!.startActivityWithBundle<LocalMainServiceActivity>(Bundle().apply {
                    putInt("channel_type", LocalServiceTypeEnum.ATTRACTIONS.type)
                })
            }
            15 -> {//酒店
                logType = "酒店"
                activity!!.startActivityWithBundle<LocalMainServiceActivity>(Bundle().apply {
                    putInt("channel_type", LocalServiceTypeEnum.HOTEL.type)
                })
            }
            16 -> {//我要求职
                logType = "我要求职"
                HuntingJobActivity.start(activity!!)
            }
            17 -> {//我要招人
                logType = "我要招人"
                JobManageActivity.start(activity!!)
            }
        }
        logStartTime = System.currentTimeMillis()
        readTime = 0
    }

    /**
     * Starts at -1 so checkCityServiceLog sends nothing before the first top-channel click, and a
     * value of 0 also blocks sending. readTime holds time already banked by onAppLifeCycleChange.
     */
    private var logStartTime = -1L
    private var readTime = 0L
    /**
     * 选新车、二手车、热门学校、美食、酒店、景点等频道点击事件
     */
    private val onChannelClick: (Int) -> Unit = { position: Int ->
        when (delegateAdapter.findOffsetPosition(position)) {
            0 -> {
                activity!!.startActivityWithBundle<ChooseNewCarActivity>()
            }
            1 -> {
                activity!!.startActivityWithBundle<SecondhandActivity>()
            }
            2 -> {
                activity!!.startActivityWithBundle<HotSchoolActivity>()
            }
            3 -> {
                activity!!.startActivityWithBundle<LocalMainServiceActivity>(Bundle().apply {
                    putInt("channel_type", LocalServiceTypeEnum.FOOD.type)
                })
            }
            4 -> {
                activity!!.startActivityWithBundle<LocalMainServiceActivity>(Bundle().apply {
                    putInt("channel_type", LocalServiceTypeEnum.HOTEL.type)
                })
            }
            5 -> {
                activity!!.startActivityWithBundle<LocalMainServiceActivity>(Bundle().apply {
                    putInt("channel_type", LocalServiceTypeEnum.ATTRACTIONS.type)
                })
            }
        }
    }

    /**
     * 车资讯、选新车、二手车等功能点击事件
     */
    private val onChannelOperationClick: (Int) -> Unit = { position: Int ->
        when (delegateAdapter.findOffsetPosition(position)) {
            0 -> {
                activity!!.startActivityWithBundle<CarNewsListActivity>()
            }
            1 -> {
                activity!!.startActivityWithBundle<ChooseNewCarActivity>()
            }
            2 -> {
                activity!!.startActivityWithBundle<SecondhandActivity>()
            }
            3 -> {
                activity!!.startActivityWithBundle<CityServiceActivity>()
            }
        }
    }

    /**
     * 商家入驻点击事件
     */
    private val onBusinessJoinClick: (Int) -> Unit = {
        when (it) {
            0 -> {//商家入驻
                PanasiaApplication.instance.requireLogin {
                    WebUtils.openUrl(context, addUrl(Global.businessJoinUrl), true)
                }

            }
            1 -> {//了解事实
                PanasiaApplication.instance.requireLogin {
                    WebUtils.openUrl(context, addUrl(Global.factUrl), true)
                }
            }
            2 -> {//乐嘛出行

                goLeMaCarApp()
            }
        }
    }

    /**
     * Rebuilds the whole list. The local list and the DelegateAdapter are both emptied, then
     * sub-adapters are added in display order (optional banner, top bar, join row, business list)
     * and set as one batch. The banner and top-bar adapters receive the current bannerList and
     * cityIconList objects, so callers must assign those lists first.
     */
    private fun resetData(addBanner: Boolean) {
        adapters.clear()
        delegateAdapter.clear()
        if (addBanner) {
            adapters.add(CityBannerAdapter(activity!!, bannerList, onBannerClick))
        }
        adapters.add(CityTopBarAdapter(activity!!, onTopChannelClick, cityIconList))
        adapters.add(BusinessJoinAdapter(activity!!, onBusinessJoinClick))
        adapters.add(BusinessListAdapter(activity!!, childFragmentManager, false))
        delegateAdapter.setAdapters(adapters)
        delegateAdapter.notifyDataSetChanged()
    }

    /**
     * Fills the header from the weather result's area name and description.
     */
    override fun getWeatherSuccess(weatherModel: CityWeatherModel) {
        requireView().findViewById<TextView>(R.id.tv_location).text = weatherModel.weather.area_name
        requireView().findViewById<TextView>(R.id.tv_weather).text =
            weatherModel.weather.weather_desc
    }

    /**
     * The Triple holds banners, exchange rates and top-bar icons. The icon list is replaced and
     * the refresh spinner is stopped. The banner adapter is included only when the banner list is
     * non-empty.
     */
    override fun getBannerListFinish(datas: Triple<BannerModel, BaseListBean<ExchangeRateModel>, List<CityIconModel>>) {
        cityIconList.clear()
        cityIconList = datas.third.toMutableList()
        requireView().findViewById<SmartRefreshLayout>(R.id.news_refreshLayout)
            .finishRefresh()
        bannerList.clear()
        if (datas.first.list.isNotEmpty()) {
            bannerList = datas.first.list.toMutableList()
            resetData(true)
        } else {
            bannerList = ArrayList()
            resetData(false)
        }
    }

    /**
     * On failure the list is rebuilt without a banner, using whatever icons cityIconList still
     * holds from earlier loads.
     */
    override fun getBusinessBannerFail(msg: String) {
        resetData(false)
    }

    override fun getWeatherFail() {

    }

    /**
     * Opens the lm_passenger scheme with ACTION_VIEW. When no installed app handles it,
     * startActivity throws ActivityNotFoundException, which the catch only prints.
     */
    private fun goLeMaCarApp() {
        try {
            val uri = Uri.parse("lm_passenger://open")
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = uri
                resolveActivity(requireContext().packageManager)
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread. An enabled event banks the time since logStartTime into readTime
     * and zeroes logStartTime, and any other event restarts the clock. For example, a start at
     * 1000 ms and an enabled event at 4000 ms give readTime 3000 and a start of 0, so
     * checkCityServiceLog waits until logStartTime is set above 0 again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppLifeCycleChange(event: AppLifecycleEvent) {
        if (event.enabled) {
            readTime += (System.currentTimeMillis() - logStartTime)
            logStartTime = 0
        } else {
            logStartTime = System.currentTimeMillis()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ends the EventBus subscription begun in onActivityCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

}

/**
 * 以 "activity_bundle" 附带参数启动页面
 */
private inline fun <reified T : Activity> Context.startActivityWithBundle(bundle: Bundle? = null) {
    // The reified T lets the target class be named without a Class argument. The bundle is nested
    // as a single extra under "activity_bundle", so the target screen must read it from there
    // rather than from the intent's top-level extras. A null bundle is stored as a null extra.
    val intent = Intent(this, T::class.java)
    intent.putExtra("activity_bundle", bundle)
    startActivity(intent)
}
