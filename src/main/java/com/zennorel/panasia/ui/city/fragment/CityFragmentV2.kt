/*
 * Builds and drives the city home tab: a top banner carousel, an ad carousel, a grid of service
 * icons, a horizontal hot-business row and two paged business lists under a tab strip.
 * onActivityCreated registers for bus events, builds every view and asks the presenter for data.
 * When the network is up, init wires the listeners and starts the loads. The presenter answers
 * through the contract callbacks, which fill the shared lists; resetData then redraws the
 * carousels and icon grid and reloads both child lists. The tab strip, the pager and isChangeBar
 * share fragments and selectPosition, while logType, logStartTime and readTime carry one icon
 * click's timing until onResume reports it.
 */
package com.zennorel.panasia.ui.city.fragment

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.BaseFragmentAdapter
import com.zennorel.business.plugin.passenger.LMPassengerClient
import com.zennorel.core.commonext.alertFragment
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.isViewShown
import com.zennorel.core.commonext.showView
import com.zennorel.core.ext.getColorRes
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.base.fragment.RequestLocationLazyMvpFragment
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.global.event.AppLifecycleEvent
import com.zennorel.panasia.ui.circle.MessageActivity
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.activity.BusinessListActivity
import com.zennorel.panasia.ui.city.activity.CarEvaluateActivity
import com.zennorel.panasia.ui.city.activity.CarNewsListActivity
import com.zennorel.panasia.ui.city.activity.CarSearchActivity
import com.zennorel.panasia.ui.city.activity.ChooseNewCarActivity
import com.zennorel.panasia.ui.city.activity.EducationActivity
import com.zennorel.panasia.ui.city.activity.ExchangeRateActivity
import com.zennorel.panasia.ui.city.activity.HotH5DetailActivity
import com.zennorel.panasia.ui.city.activity.LocalMainServiceActivity
import com.zennorel.panasia.ui.city.activity.ScanQrCodeActivity
import com.zennorel.panasia.ui.city.activity.SearchBusinessListActivity
import com.zennorel.panasia.ui.city.activity.SecondhandActivity
import com.zennorel.panasia.ui.city.activity.SecondhandCarSellActivity
import com.zennorel.panasia.ui.city.adapter.CityIconAdapter
import com.zennorel.panasia.ui.city.adapter.HotBusinessListAdapter
import com.zennorel.panasia.ui.city.contract.CityContractV2
import com.zennorel.panasia.ui.city.entity.LocalServiceTypeEnum
import com.zennorel.panasia.ui.city.event.RefreshCityEvent
import com.zennorel.panasia.ui.city.mvp.CityPresenterImplV2
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel
import com.zennorel.panasia.ui.city.mvp.model.HotBusinessBean
import com.zennorel.panasia.ui.city.mvp.model.HotBusinessModel
import com.zennorel.panasia.ui.city.mvp.model.HotNameModel
import com.zennorel.panasia.ui.city.widget.DZStickyNavLayouts
import com.zennorel.panasia.ui.house.activity.HouseActivity
import com.zennorel.panasia.ui.job.activity.HuntingJobActivity
import com.zennorel.panasia.ui.job.activity.JobActivity
import com.zennorel.panasia.ui.job.activity.JobManageActivity
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.widget.AllAreaDialog
import com.zennorel.panasia.ui.qa.adapter.BannerAdapter
import com.zennorel.panasia.utils.Utils
import com.zennorel.panasia.view.component.UltraStrongScaleTransformer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tmall.ultraviewpager.UltraViewPager
import com.tmall.ultraviewpager.UltraViewPagerIndicator
import com.tmall.ultraviewpager.UltraViewPagerView
import com.yanzhenjie.permission.AndPermission
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout and presenter are bound by annotation. The class implements the contract View so the
 * presenter can push results into the override methods below, and the channel listener so
 * AllAreaDialog can report a picked area to onChannelChange.
 */
@LayoutRes(value = R.layout.fragment_new_city_layout)
@Presenter(value = CityPresenterImplV2::class)
class CityFragmentV2 :
    RequestLocationLazyMvpFragment<CityContractV2.View, CityContractV2.Presenter>(), CityContractV2.View,
    AllAreaDialog.OnChannelChangeListener {

    /**
     * Query key that addUrl appends, followed by the shop id, only when its isBusiness flag is
     * true.
     */
    val shopIdTag = "shopid"

    /**
     * Tab titles in the same order as fragments, because tapping the title at index i selects
     * fragments[i]. The list is lazy because getString needs an attached context.
     */
    val mcHead by lazy { arrayOf(getString(R.string.near_business_hint), getString(R.string.good_priority_hint)) }

    /**
     * The lazy lookup calls requireView, so its first use must come after the view exists;
     * initMagicIndicator is that first use.
     */
    val magicIndicator by lazy { requireView().findViewById<MagicIndicator>(R.id.mcHead) }

    /**
     * Filled in initMagicIndicator with nearby at index 0 and good priority at index 1. The same
     * indexes serve as tab titles and pager pages, and isChangeBar reads this list by
     * selectPosition.
     */
    val fragments: MutableList<Fragment> = ArrayList()

    /**
     * One adapter for the food pager, built over the fragments list above; initMagicIndicator
     * calls release on it before attaching it.
     */
    val fragmentAdapter by lazy { BaseFragmentAdapter(childFragmentManager, fragments) }
    var mCommonNavigator: CommonNavigator? = null

    /**
     * Kept as a single instance so the pager and resetData, which calls refreshList(true) on it,
     * act on the same list fragment.
     */
    private val nearbyBusinessListFragment by lazy { CityNearbyBusinessListFragment() }
    private val goodPriorityBusinessListFragment by lazy { CityGoodPriorityBusinessListFragment() }
    /**
     * Upper bound on icon grid columns. initTopBar uses the icon count when it is smaller: 3 icons
     * give 3 columns and 7 icons give 4.
     */
    var column = 4
    /**
     * The area picked in AllAreaDialog or reported by the presenter through currentChannel. The
     * weather click hands it back to the dialog as a one-item list, or as an empty list while it
     * is null.
     */
    private var channelList: ChannelListBean? = null

    private var isAddBanner = false
    /**
     * Time in milliseconds accumulated by onAppLifeCycleChange. It is added to the standing time
     * that checkCityServiceLog reports.
     */
    private var readTime = 0L
    /**
     * Index of the page currently shown in vp_food. Only onPageSelected writes it, so tab clicks
     * compare against the page that was showing before the click.
     */
    private var selectPosition = 0
    /**
     * Moment of the last icon click. It starts at -1, so checkCityServiceLog sends nothing before
     * the first click.
     */
    private var logStartTime = -1L
    /**
     * Analytics label of the last clicked icon; an empty label means there is nothing to report.
     */
    private var logType = ""


    /**
     * Adapter for the vp_news carousel, fed from bannerList in initBanner.
     */
    val mAdapter by lazy { BannerAdapter(context, 0, true) }

    /**
     * Adapter for the vp_advertising carousel, fed from advertisingBannerList in
     * initAdvertisingBanner.
     */
    val advertisingAdapter by lazy { BannerAdapter(context, 10) }

    /**
     * Backing list for the hot row. The item click indexes it by adapter position, so
     * getHotInfoFinish clears and refills it before handing it to the adapter.
     */
    private val hotBusinessList = mutableListOf<HotBusinessBean>()
    val hotBusinessListAdapter by lazy { HotBusinessListAdapter() }

    private var exchangeRateList = mutableListOf<ExchangeRateModel>()

    /**
     * getBannerListFinish reassigns this list rather than filling it. initTopBar therefore passes
     * the current list to the adapter on every call, and the icon click reads it by position.
     */
    private var cityIconList = mutableListOf<CityIconModel>()
    val topBarAdapter by lazy { CityIconAdapter(cityIconList) }

    /**
     * Top carousel items, replaced by getBannerListFinish before resetData renders them.
     */
    private var bannerList = mutableListOf<BannerModel.Banner>()
    /**
     * Ad carousel items; when this is empty, initAdvertisingBanner hides the ad pager.
     */
    private var advertisingBannerList = mutableListOf<BannerModel.Banner>()

    /**
     * Cleared by checkHtmlConfigFinish when the presenter reports back.
     */
    private var checkHtmlConfig = true


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initView()
        mPresenter.loadChannel(11)
    }


    private fun initData() {
        // The @Subscribe methods below receive events only after this call; onDestroy makes the
        // matching unRegisteEvent call.
        registeEvent()
    }



    /**
     * Builds the screen in a fixed order: hide the retry label, style the search box, offset for
     * the status bar, gate the network-dependent setup, set up the scan button, banners, hot row
     * and tab pager. Only init and its listeners wait for a connection; the banner and pager setup
     * run either way.
     */
    private fun initView() {

        requireView().findViewById<TextView>(R.id.tv_network).hideView()

        requireView().findViewById<LinearLayout>(R.id.search_layout).background =
            createRoundRectDrawable(
                getColorRes(R.color.color_city_search_bg),
                4f
            )

        fitStateBar()


        // Offline, tv_network becomes a tap-to-retry label. A tap runs init once a connection
        // exists and shows a toast otherwise.
        if (NetworkUtils.isConnected()) {
            init()
        } else {
            requireView().findViewById<TextView>(R.id.tv_network).showView()
            requireView().findViewById<TextView>(R.id.tv_network).setOnClickListener {
                if (NetworkUtils.isConnected()) {
                    init()
                } else {
                    Toast.makeText(requireActivity(), R.string.error_network, Toast.LENGTH_SHORT).show()
                }
            }
        }



        // The scan entry is visible only when the stored city mode value is 1; a missing value
        // reads as 0 and hides it.
        if (SPUtils.getInstance().getInt(Global.cityModeKey, 0) == 1) requireView().findViewById<TextView>(R.id.tv_scan).showView()
        else requireView().findViewById<TextView>(R.id.tv_scan).hideView()

        requireView().findViewById<TextView>(R.id.tv_scan).setOnClickListener {
            // Asks for the camera and storage runtime permissions. The scanner opens only when
            // both are granted, and a denial does nothing.
            AndPermission.with(this)
                .runtime()
                .permission(listOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").toTypedArray())
                .onGranted {
                    startActivity(Intent(context, ScanQrCodeActivity::class.java))
                }
                .onDenied { }
                .start()
        }

        initBanner()
        initAdvertisingBanner()



        // A horizontal layout so hot businesses scroll sideways in one row.
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rc_hot_list).layoutManager = linearLayoutManager

        // Guards against a click arriving while the backing list is empty. It then logs the shop
        // name and opens the detail screen with the bean id and the "HotBusiness" source tag.
        hotBusinessListAdapter.setOnItemClickListener { adapter, view, position ->
            if (hotBusinessList.isEmpty()) return@setOnItemClickListener

            sendAnalyticsEvent("B0109_Enter_Breaking_Business") { putString("Breaking_Business", hotBusinessList[position].shop_name) }

            BusinessDetailActivityV2.start(requireActivity(), "", hotBusinessList[position].id, "HotBusiness")
        }

        requireView().findViewById<RecyclerView>(R.id.rc_hot_list).adapter = hotBusinessListAdapter


        // Runs last; it fills the fragments list that the tab and pager listeners index into.
        initMagicIndicator()

    }

    /**
     * Builds a tab strip with one title per mcHead entry and binds it to the vp_food pager holding
     * the two list fragments. A tab click and a swipe both pass through isChangeBar, and
     * selectPosition is updated afterwards in onPageSelected.
     */
    private fun initMagicIndicator() {


        // Adjust mode spreads the titles evenly across the strip's width.
        mCommonNavigator = CommonNavigator(requireContext())
        mCommonNavigator!!.isAdjustMode = true
        mCommonNavigator?.setAdapter(object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                // The tab count comes from mcHead, not from fragments, so both must keep two
                // entries in matching order.
                return mcHead.size
            }
            // Each title is inflated from pager_title_view. Selection is shown by the text's
            // selected state and by the underline image.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView =
                    CommonPagerTitleView(context)
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.pager_title_view, null)
                val tvTitle = view.findViewById<TextView>(R.id.tv_page_title)
                val ivLineUp = view.findViewById<ImageView>(R.id.iv_bottom_line)
                tvTitle.text = mcHead[index]
                ivLineUp.setImageResource(R.drawable.img_line_blue)
                commonPagerTitleView.setContentView(view)
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            tvTitle.isSelected = true
                            // The underline is made INVISIBLE rather than GONE, so it keeps its
                            // space and the title does not jump when selection changes.
                            ivLineUp.visibility = View.VISIBLE
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tvTitle.isSelected = false
                            ivLineUp.visibility = View.INVISIBLE
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        }

                        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        }
                    }
                // Tapping the tab that is already selected scrolls that list to the top. Any tab
                // tap then jumps to its page without animation, and onPageSelected records the new
                // index.
                commonPagerTitleView.setOnClickListener(View.OnClickListener {

                    // index is the title position and is used directly as the fragment position,
                    // which relies on titles and fragments sharing order.
                    val fragment = fragments[index]
                    isChangeBar(index, fragment)

                    LogUtils.d("red_wall_common", "selectPosition:" + selectPosition + "-->>>>index:" + index);
                    if (fragment is CityGoodPriorityBusinessListFragment) {
                        if (selectPosition == index) {
                            fragment.onScrollTop()
                        }
                    } else if (fragment is CityNearbyBusinessListFragment) {
                        if (selectPosition == index) {
                            fragment.onScrollTop()
                        }
                    }
                    requireView().findViewById<ViewPager>(R.id.vp_food).setCurrentItem(index, false)
                })
                return commonPagerTitleView
            }

            // No separate indicator is drawn; each title's own underline marks the selection.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        })
        mCommonNavigator!!.isAdjustMode = true
        magicIndicator.setNavigator(mCommonNavigator)



        // Added in title order: nearby first, good priority second.
        fragments.add(nearbyBusinessListFragment)
        fragments.add(goodPriorityBusinessListFragment)

        fragmentAdapter.release()
        // The adapter is attached only after both fragments are in the list it was built over.
        requireView().findViewById<ViewPager>(R.id.vp_food).adapter = fragmentAdapter
        // The limit equals the page count, so both list pages stay alive while the user switches
        // between them.
        requireView().findViewById<ViewPager>(R.id.vp_food).offscreenPageLimit = fragments.size
        ViewPagerHelper.bind(magicIndicator, requireView().findViewById(R.id.vp_food))
        // Starts on the nearby page, matching the initial selectPosition of 0.
        requireView().findViewById<ViewPager>(R.id.vp_food).setCurrentItem(0, false)

        // Forwards scroll state to the tab strip and handles the bottom bar switch when a page is
        // selected.
        requireView().findViewById<ViewPager>(R.id.vp_food).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
                val fragment = fragments[position]
                // isChangeBar must run before selectPosition is overwritten, because it looks up
                // the leaving fragment by the old index.
                isChangeBar(position, fragment)
                LogUtils.d("red_wall_commonPagerTitleView", "onPageSelected:" + selectPosition + "-->>>>index:" + position);
                selectPosition = position


            }
        })

    }

    /**
     * On a real page change, moves the isChangeBar flag from the leaving fragment to the arriving
     * one and asks the arriving fragment's host to show its bottom bar. For example, with
     * selectPosition 0 (nearby) and index 1 (good priority), nearby gets false, good priority gets
     * true and the bar is shown. The same index does nothing.
     */
    private fun isChangeBar(index: Int, fragment: Fragment) {
        if (index != selectPosition) {
            val leavingFragment = fragments[selectPosition]
            if (leavingFragment is CityGoodPriorityBusinessListFragment && fragment is CityNearbyBusinessListFragment) {
                leavingFragment.isChangeBar = false
                fragment.isChangeBar = true
                fragment.mActivity?.showBottomBarLayout()
            }
            if (leavingFragment is CityNearbyBusinessListFragment && fragment is CityGoodPriorityBusinessListFragment) {
                leavingFragment.isChangeBar = false
                fragment.isChangeBar = true
                fragment.mActivity?.showBottomBarLayout()
            }
        }
    }

    /**
     * Pushes top_line down by the status bar height so the header starts below the status bar. The
     * cast requires top_line to sit inside a ConstraintLayout.
     */
    private fun fitStateBar() {
        val statusBarHeight = com.zennorel.panasia.utils.Utils.getStatusBarHeight(requireActivity())
        requireView().findViewById<View>(R.id.top_line).let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = statusBarHeight
        }
    }

    /**
     * Network-dependent setup, run from initView when connected or from a retry tap. It hides the
     * retry label, rebuilds the stored URLs, wires listeners and starts the channel and hot-info
     * loads.
     */
    private fun init() {

        requireView().findViewById<TextView>(R.id.tv_network).hideView()

        // Each call replaces any user parameters already appended to the stored URLs.
        CityFragment.BUSINESS_JOIN = addUrl(CityFragment.BUSINESS_JOIN)
        CityFragment.FACT_URL = addUrl(CityFragment.FACT_URL)

        // On a second run from the retry label, setOnClickListener replaces the earlier listeners
        // instead of stacking them.
        initListener()

        mPresenter.loadChannel(11)
        mPresenter.loadHotInfo()
    }


    private fun initListener() {

        // Only pull-to-refresh is used; auto load-more is off.
        requireView().findViewById<SmartRefreshLayout>(R.id.news_refreshLayout)
            .setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.news_refreshLayout)
            .setOnRefreshListener {
                getLocation() //更新位置
                isAddBanner = !isAddBanner
                mPresenter.loadChannel(11)
                mPresenter.loadHotInfo()
            }

        requireView().findViewById<LinearLayout>(R.id.search_layout).setOnClickListener {
            SearchBusinessListActivity.start(context)
        }

        // Opens the area dialog with the place channels from ChannelManager and the current
        // channel; the pick comes back through onChannelChange.
        requireView().findViewById<LinearLayout>(R.id.ll_weather).setOnClickListener {
            val list = ChannelManager.instance.mPlaceChannels
            AllAreaDialog(activity)
                .setChannels(list, channelList?.let { listOf(it) } ?: emptyList())
                .setChannelChangeListener(this@CityFragmentV2).show()
        }

        requireView().findViewById<ImageButton>(R.id.ib_bell).setOnClickListener {
            // Each of these entries is wrapped in requireLogin before its screen opens.
            PanasiaApplication.instance.requireLogin { MessageActivity.start(context) }
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_business_join).setOnClickListener {
            PanasiaApplication.instance.requireLogin {
                // The URL is rebuilt at click time, so it carries the member fields current at
                // that moment rather than those from init.
                WebViewActivity.start(context, addUrl(CityFragment.BUSINESS_JOIN), null, true)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_info).setOnClickListener {
            PanasiaApplication.instance.requireLogin {
                WebViewActivity.start(
                    context,
                    addUrl(CityFragment.FACT_URL),
                    null,
                    true,
                    6
                )
            }
        }

        // Tries to launch the external car app, falling back to the app market.
        requireView().findViewById<ConstraintLayout>(R.id.cl_car).setOnClickListener {

            //判断是否安装了 APP 是 尝试跳转  否 弹提示框
            goLeMaCarApp()
        }

        requireView().findViewById<TextView>(R.id.tv_more).setOnClickListener {

            BusinessListActivity.start(context)
        }
    }

    /**
     * Keeps everything before the first "&userid=" and then appends userid, version, token, id and
     * level_id, plus the shop id when isBusiness is true. For example, "p?a=1&userid=5&token=x"
     * becomes "p?a=1&userid=<current>&version=...". With no member, token, id and level_id become
     * the text "null" through string concatenation. A URL without "&userid=" is kept whole before
     * the appends.
     */
    private fun addUrl(url: String, isBusiness: Boolean = false, shopid: String = ""): String {
        val memberInfo = PanasiaApplication.instance.currentMember
        val shopStr = StringBuilder(url.substringBefore("&userid="))
        shopStr.append("&userid=" + RetrofitClient.getUserId())
        shopStr.append("&version=" + RetrofitClient.getVersion())
        shopStr.append("&token=" + memberInfo?.token)
        shopStr.append("&id=" + memberInfo?.id)
        shopStr.append("&level_id=" + memberInfo?.levelId)
        if (isBusiness) shopStr.append("&" + shopIdTag + "=" + shopid)

        return shopStr.toString()
    }

    /**
     * The first lazy load requests a location; locationSuc receives the result.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        getLocation()
    }

    /**
     * Returning to this screen, for example after an icon opened another one, is when the pending
     * service visit gets reported.
     */
    override fun onResume() {
        super.onResume()

        checkCityServiceLog()
    }

    /**
     * Sends one event for the last icon click. The standing time is now minus logStartTime plus
     * readTime: a click at 1000 with a resume at 6000 and readTime 0 reports 5000 ms. Resetting
     * the three fields afterwards keeps a later resume from sending it again.
     */
    private fun checkCityServiceLog() {
        if (logType.isNotEmpty() && logStartTime > 0 && readTime >= 0) {
            sendAnalyticsEvent("B0102_City_Service_Click") {
                putString("City_Service", logType)
                putLong("Standing_Time", System.currentTimeMillis() - logStartTime + readTime)
            }

            logType = ""
            logStartTime = 0
            readTime = 0

        }
    }


    /**
     * When the external client reports itself installed, its launch intent is started, and any
     * exception during launch falls back to the market page. Otherwise a confirm dialog offers the
     * market, and Cancel just dismisses it. If alertFragment returns null, nothing is shown.
     */
    private fun goLeMaCarApp() {
        if (LMPassengerClient.isInstalled(context)) {
            try {
                startActivity(LMPassengerClient.buildIntent(context))
            } catch (e: Exception) {
                Utils.openMarket(context, "com.zennorel.passenger")
            }
        } else {
            alertFragment("未安装星驰出行，是否跳转应用市场？") {
                setPositiveButtonRes(R.string.ok) {
                    //跳转到应用市场
                    Utils.openMarket(this@CityFragmentV2.context, "com.zennorel.passenger")
                }
                setNegativeButtonRes(R.string.cancel) {
                    dismiss()
                }
            }?.show()
        }
    }

    /**
     * One-time configuration runs only while the carousel has no adapter. Later calls from
     * resetData only reattach the adapter, push bannerList and rebuild the indicator. The 0.9
     * multi-screen width with a negative page margin and the scale transformer lets neighbouring
     * pages show at the edges. The carousel auto-scrolls every 3000 ms in an infinite loop.
     */
    fun initBanner() {
        if (requireView().findViewById<UltraViewPager>(R.id.vp_news).adapter == null) {
            requireView().findViewById<UltraViewPager>(R.id.vp_news)
                .setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            requireView().findViewById<UltraViewPager>(R.id.vp_news)
                .setPageTransformer(true, UltraStrongScaleTransformer())
            requireView().findViewById<UltraViewPager>(R.id.vp_news).setMultiScreen(0.9f)
            requireView().findViewById<UltraViewPager>(R.id.vp_news).setOffscreenPageLimit(3)

            requireView().findViewById<UltraViewPager>(R.id.vp_news).viewPager.pageMargin =
                scaleByConfig(-27)
            requireView().findViewById<UltraViewPager>(R.id.vp_news)
                .setItemRatio(0.5)
            requireView().findViewById<UltraViewPager>(R.id.vp_news).setRatio(1.5f)

            requireView().findViewById<UltraViewPager>(R.id.vp_news)
                .setMaxHeight(scaleByConfig(150))

            requireView().findViewById<UltraViewPager>(R.id.vp_news).setAutoMeasureHeight(true)
            requireView().findViewById<UltraViewPager>(R.id.vp_news).setAutoScroll(3000)
            requireView().findViewById<UltraViewPager>(R.id.vp_news).setInfiniteLoop(true)
        }

        // With an empty bannerList, the adapter keeps whatever banners it already had;
        // resetData(false) hides the carousel in that case.
        requireView().findViewById<UltraViewPager>(R.id.vp_news).adapter = mAdapter

        if (bannerList.size > 0) {
            mAdapter.updateBanners(bannerList)
            requireView().findViewById<UltraViewPager>(R.id.vp_news).viewPager?.adapter?.notifyDataSetChanged()
        }

        // The old indicator is removed before the new one is added, so ll_test never holds more
        // than one indicator.
        val indicator = createIndicator(requireView().findViewById<UltraViewPager>(R.id.vp_news))
        requireView().findViewById<RelativeLayout>(R.id.ll_test).removeAllViews()
        requireView().findViewById<RelativeLayout>(R.id.ll_test)
            .addView(indicator)
    }

    /**
     * Same adapter-null guard as initBanner, but here the indicator is built into the pager
     * itself. A non-empty list shows the pager. A single ad hides the dots and turns off the
     * infinite loop, while two or more turn both on. An empty list hides the pager.
     */
    fun initAdvertisingBanner() {
        if (requireView().findViewById<UltraViewPager>(R.id.vp_advertising).adapter == null) {
            requireView().findViewById<UltraViewPager>(R.id.vp_advertising)
                .setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            requireView().findViewById<UltraViewPager>(R.id.vp_advertising).initIndicator()

            requireView().findViewById<UltraViewPager>(R.id.vp_advertising).indicator
                .apply {
                    setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                        .setFocusResId(R.drawable.ic_banner_sel_line_white)
                        .setNormalResId(R.drawable.icon_city_point_unselect)
                        .setMargin(0, 0, 0, scaleByConfig(8))
                }
            requireView().findViewById<UltraViewPager>(R.id.vp_advertising).indicator.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            requireView().findViewById<UltraViewPager>(R.id.vp_advertising).indicator.build()

            requireView().findViewById<UltraViewPager>(R.id.vp_advertising).setAutoScroll(3000)

        }

        requireView().findViewById<UltraViewPager>(R.id.vp_advertising).adapter = advertisingAdapter
        if (advertisingBannerList.size > 0) {
            requireView().findViewById<UltraViewPager>(R.id.vp_advertising).showView()
            advertisingAdapter.updateBanners(advertisingBannerList)
            requireView().findViewById<UltraViewPager>(R.id.vp_advertising).viewPager?.adapter?.notifyDataSetChanged()

            (requireView().findViewById<UltraViewPager>(R.id.vp_advertising).indicator as UltraViewPagerIndicator).apply {
                if (advertisingBannerList.size == 1) hideView() else showView()
            }
            requireView().findViewById<UltraViewPager>(R.id.vp_advertising).setInfiniteLoop(advertisingBannerList.size > 1)

        } else requireView().findViewById<UltraViewPager>(R.id.vp_advertising).hideView()

    }

    /**
     * Builds a standalone dot indicator for vp_news to be placed outside the pager. The cast
     * requires the pager's inner view to be an UltraViewPagerView.
     */
    fun createIndicator(vp: UltraViewPager): UltraViewPagerIndicator {
        val indicator = UltraViewPagerIndicator(vp.context)
        indicator.setViewPager(vp.viewPager as UltraViewPagerView)
        indicator.setOrientation(UltraViewPager.Orientation.HORIZONTAL)
            .setFocusResId(R.drawable.icon_city_point_select)
            .setNormalResId(R.drawable.icon_city_point_unselect)
            .setMargin(0, 0, 0, scaleByConfig(8))
            .setGravity(Gravity.CENTER_HORIZONTAL)
            .build()
        return indicator
    }

    /**
     * Sets up the grid with columns equal to the smaller of the item count and column, using the
     * adapter's data size as read before cityIconList is swapped in. replaceData is used when the
     * adapter already holds items and setNewData when it is empty. The click listener is set again
     * on every call, replacing the previous one.
     */
    fun initTopBar() {
        if (topBarAdapter.data.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.rv_list)?.
            layoutManager = GridLayoutManager(context, if (topBarAdapter.data.size < column)
                topBarAdapter.data.size else column)
            requireView().findViewById<RecyclerView>(R.id.rv_list)?.adapter = topBarAdapter
        }

        if (topBarAdapter.data.size > 0) topBarAdapter.replaceData(cityIconList)
        else topBarAdapter.setNewData(cityIconList)

        topBarAdapter.setOnItemClickListener { adapter, view, position ->

            cityIconList[position].apply {

                // The icon type chooses the target. For types 1, 2, 3 and 6, an isJump of 1 opens
                // the icon's url in the web view instead of the native screen. Types 1 to 17 set
                // logType. Types 18 to 22 and unknown types leave logType unchanged.
                when (type) {
                    1 -> {   //周边商家
                        logType = "周边商家"
                        if (isJump == 1) WebUtils.openUrl(requireActivity(), url, true)
                        else BusinessListActivity.start(context)
                    }
                    2 -> {   //汽车服务
                        logType = "汽车服务"
                        if (isJump == 1) WebUtils.openUrl(requireActivity(), url, true)
                        else goLeMaCarApp()
                    }
                    3 -> {  //房地产
                        logType = "房地产"
                        if (isJump == 1) {
                            WebUtils.openUrl(requireActivity(), url, true)
                        } else {
                            HouseActivity.start(requireActivity())
                        }
                    }
                    4 -> {   //招聘
                        logType = "招聘"
                        JobActivity.start(context)
                    }
                    5 -> {   //教育
                        logType = "教育"
                        // The explicit screens receive the "activity_bundle" extra, either null or
                        // carrying channel_type.
                        val activityContext: Context = requireActivity()
                        val intent = Intent(activityContext, EducationActivity::class.java)
                        intent.putExtra("activity_bundle", null as Bundle?)
                        activityContext.startActivity(intent)
                    }
                    6 -> {   //汇率
                        logType = "汇率"
                        if (isJump == 1) WebUtils.openUrl(requireActivity(), url, true)
                        else ExchangeRateActivity.start(context)
                    }
                    7 -> {   //车资讯
                        logType = "车资讯"
                        val activityContext: Context = requireActivity()
                        val intent = Intent(activityContext, CarNewsListActivity::class.java)
                        intent.putExtra("activity_bundle", null as Bundle?)
                        activityContext.startActivity(intent)
                    }
                    8 -> {   //选新车
                        logType = "选新车"
                        val activityContext: Context = requireActivity()
                        val intent = Intent(activityContext, ChooseNewCarActivity::class.java)
                        intent.putExtra("activity_bundle", null as Bundle?)
                        activityContext.startActivity(intent)
                    }
                    9 -> {   //二手车
                        logType = "二手车"
                        val activityContext: Context = requireActivity()
                        val intent = Intent(activityContext, SecondhandActivity::class.java)
                        intent.putExtra("activity_bundle", null as Bundle?)
                        activityContext.startActivity(intent)
                    }
                    10 -> {   //我要买车
                        logType = "我要买车"
                        val activityContext: Context = requireActivity()
                        val intent = Intent(activityContext, CarSearchActivity::class.java)
                        intent.putExtra("activity_bundle", null as Bundle?)
                        activityContext.startActivity(intent)
                    }
                    11 -> {   //我要卖车
                        logType = "我要卖车"
                        val activityContext: Context = requireActivity()
                        val intent = Intent(activityContext, SecondhandCarSellActivity::class.java)
                        intent.putExtra("activity_bundle", null as Bundle?)
                        activityContext.startActivity(intent)
                    }
                    12 -> {  //车辆估价
                        logType = "车辆估价"
                        val activityContext: Context = requireActivity()
                        val intent = Intent(activityContext, CarEvaluateActivity::class.java)
                        intent.putExtra("activity_bundle", null as Bundle?)
                        activityContext.startActivity(intent)
                    }
                    13 -> {  //美食
                        logType = "美食"
                        val activityContext: Context = requireActivity()
                        val bundle = Bundle()
                        // The food, attractions and hotel icons open the same screen and differ
                        // only in the channel_type taken from LocalServiceTypeEnum.
                        bundle.putInt("channel_type", LocalServiceTypeEnum.FOOD.type)
                        val intent = Intent(activityContext, LocalMainServiceActivity::class.java)
                        intent.putExtra("activity_bundle", bundle)
                        activityContext.startActivity(intent)

                    }
                    14 -> {  //景点
                        logType = "景点"
                        val activityContext: Context = requireActivity()
                        val bundle = Bundle()
                        bundle.putInt("channel_type", LocalServiceTypeEnum.ATTRACTIONS.type)
                        val intent = Intent(activityContext, LocalMainServiceActivity::class.java)
                        intent.putExtra("activity_bundle", bundle)
                        activityContext.startActivity(intent)
                    }
                    15 -> {  //酒店
                        logType = "酒店"
                        val activityContext: Context = requireActivity()
                        val bundle = Bundle()
                        bundle.putInt("channel_type", LocalServiceTypeEnum.HOTEL.type)
                        val intent = Intent(activityContext, LocalMainServiceActivity::class.java)
                        intent.putExtra("activity_bundle", bundle)
                        activityContext.startActivity(intent)
                    }
                    16 -> {   //我要求职
                        logType = "我要求职"
                        HuntingJobActivity.start(requireActivity())

                    }
                    17 -> {   //我要招人
                        logType = "我要招人"
                        JobManageActivity.start(requireActivity())
                    }

                    18 ->{//H5跳转
                        WebUtils.openUrl(requireActivity(), url, true)
                    }
                    19 -> {
                        //商家列表休闲娱乐分类
                        BusinessListActivity.start(requireActivity(),0,"leisure_entertainment_tag")
                    }
                    20 -> {
                        //商家列表生活服务分类
                        BusinessListActivity.start(requireActivity(),0,"life_service_tag")
                    }
                    21 -> {
                        //商家列表汽车服务分类
                        BusinessListActivity.start(requireActivity(),0,"car_service_tag")
                    }
                    22 -> {
                        //商家列表热门景点分类
                        BusinessListActivity.start(requireActivity(),0,"hot_scenery_tag")
                    }
                }
                // The timing stamp is set after every click, matched or not, and readTime is reset
                // so the next onResume measures only this visit.
                logStartTime = System.currentTimeMillis()
                readTime = 0
            }
        }

    }

    override fun checkHtmlConfigFinish() {
        checkHtmlConfig = false
    }


    /**
     * The section title is always set. A non-empty list shows the section and sets both entry
     * points to the hot H5 detail, each of which acts only when hot_url is non-empty; an empty
     * list hides the section. The listeners capture this response, so each refresh points them at
     * the latest data.
     */
    override fun getHotInfoFinish(datas: Pair<HotNameModel, HotBusinessModel>) {
        requireView().findViewById<TextView>(R.id.tv_hot_name).text = datas.first.hot_name
        val businessList = datas.second.list.toMutableList()
        hotBusinessList.clear()
        hotBusinessList.addAll(businessList)
        if (hotBusinessList.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_hot_info).showView()
            hotBusinessListAdapter.setNewData(hotBusinessList)
            requireView().findViewById<TextView>(R.id.tv_check_more).setOnClickListener {
                if (datas.first.hot_url.isNotEmpty()) {
                    HotH5DetailActivity.start(
                        requireActivity(),
                        datas.first.hot_url,
                        datas.first.hot_name,
                        datas.first.hot_describe,
                        datas.first.hot_img_url
                    )
                }
            }

            // The sticky layout's start-activity callback opens the same detail screen as the
            // check-more link.
            requireView().findViewById<DZStickyNavLayouts>(R.id.hot_layout).setOnStartActivity(object : DZStickyNavLayouts.OnStartActivityListener {

                override fun onStartActivity() {
                    if (datas.first.hot_url.isNotEmpty()) {
                        HotH5DetailActivity.start(
                            requireActivity(),
                            datas.first.hot_url,
                            datas.first.hot_name,
                            datas.first.hot_describe,
                            datas.first.hot_img_url
                        )
                    }
                }

            })

        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_hot_info).hideView()
        }
    }


    /**
     * Sets the top carousel's visibility, re-renders both carousels and the icon grid from the
     * current lists, and makes both child lists reload. Callers must assign the lists before
     * calling it.
     */
    private fun resetData(isHaveBanner: Boolean) {
        if (isHaveBanner) requireView().findViewById<UltraViewPager>(R.id.vp_news).showView()
        else requireView().findViewById<UltraViewPager>(R.id.vp_news).hideView()

        initBanner()
        initAdvertisingBanner()
        initTopBar()
        nearbyBusinessListFragment.refreshList(true)
        goodPriorityBusinessListFragment.refreshList(true)
    }


    /**
     * An enabled event adds the time since logStartTime to readTime and sets logStartTime to 0;
     * otherwise logStartTime becomes now. For example, false at 3000 sets logStartTime to 3000,
     * and true at 8000 adds 5000 to readTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppLifeCycleChange(event: AppLifecycleEvent) {
        if (event.enabled) readTime += (System.currentTimeMillis() - logStartTime)
        logStartTime = if (event.enabled) 0L else System.currentTimeMillis()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRfreshEvent(event: RefreshCityEvent) {
    }


    override fun getWeatherFail() {
    }


    override fun getWeatherSuccess(weatherModel: CityWeatherModel) {
        requireView().findViewById<TextView>(R.id.tv_location).text = weatherModel.weather.area_name
        requireView().findViewById<TextView>(R.id.tv_weather).text = weatherModel.weather.weather_desc
    }

    /**
     * Auto-scroll runs only while the top carousel is shown: it restarts at 3000 ms when the
     * fragment becomes visible and stops when it is hidden.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (requireView().findViewById<UltraViewPager>(R.id.vp_news).isViewShown()) {
            if (isVisible) requireView().findViewById<UltraViewPager>(R.id.vp_news).setAutoScroll(3000)
            else requireView().findViewById<UltraViewPager>(R.id.vp_news).disableAutoScroll()
        }
    }

    //定位成功
    override fun locationSuc(location: Location) {
        super.locationSuc(location)
        // Latitude and longitude are passed as a pair of strings, latitude first.
        newsHelper.setLocation(Pair(location.latitude.toString(), location.longitude.toString()))
    }

    /**
     * Closes the refresh spinner so a failed request does not leave it spinning.
     */
    override fun showError(msg: String?) {
        super.showError(msg)
        requireView().findViewById<SmartRefreshLayout>(R.id.news_refreshLayout).finishRefresh()
    }

    /**
     * Stores the pick, saves its short name under "sp_city_weather" and fills the location and
     * weather labels straight from the channel, without a new request.
     */
    override fun onChannelChange(channel: ChannelListBean) {
        channelList = channel
        com.zennorel.panasia.utils.SPUtils.put(activity, "sp_city_weather", channel.en_short_name)
        requireView().findViewById<TextView>(R.id.tv_location).text = channel.name
        requireView().findViewById<TextView>(R.id.tv_weather).text = channel.weather_desc
    }

    /**
     * Records the presenter's current channel without touching the labels, so the area dialog can
     * show it as selected.
     */
    override fun currentChannel(channel: ChannelListBean) {
        channelList = channel
    }


    /**
     * The triple holds the top banners, the ads and the icons, in that order. Each list is
     * replaced with a copy, the spinner is closed, and resetData shows the top carousel only when
     * its list is non-empty.
     */
    override fun getBannerListFinish(datas: Triple<BannerModel, BannerModel, List<CityIconModel>>) {
        cityIconList.clear()
        cityIconList = datas.third.toMutableList()

        advertisingBannerList.clear()
        advertisingBannerList = datas.second.list.toMutableList()

        requireView().findViewById<SmartRefreshLayout>(R.id.news_refreshLayout).finishRefresh()
        bannerList.clear()
        if (datas.first.list.isNotEmpty()) {
            bannerList = datas.first.list.toMutableList()
            resetData(true)
        } else {
            bannerList = mutableListOf()
            resetData(false)
        }
    }


    /**
     * On failure, the spinner is closed and the top carousel hidden, while the ads and icons are
     * re-rendered from whatever their lists still hold.
     */
    override fun getBusinessBannerFail(msg: String) {
        requireView().findViewById<SmartRefreshLayout>(R.id.news_refreshLayout).finishRefresh()
        resetData(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registeEvent in initData so the bus stops calling this fragment.
        unRegisteEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
