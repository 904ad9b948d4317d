/*
 * Hosts the news tab: a pager of per-channel news pages with a channel indicator, a search drawer
 * fed by rotating keyword hints, an area picker and a post button gated by self-media status.
 * After the view is created, the permission request decides the coordinates; both outcomes then
 * call initData to build the pager and load notices, followed by initListener to wire the clicks,
 * drawer and pager. Channel edits reported through OnChannelListener change the page list and set
 * mChannelChange, and the next UpdateChannelStateEvent rebuilds the adapter and indicator. The
 * ChannelManager singleton is the shared source of selected and unselected channels, and
 * mNewsFragments must stay in the same order as its selected list.
 */
package com.zennorel.panasia.ui.news.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.jzvd.JZVideoPlayer
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.alertFragmentRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.ext.setTextAndSelectAll
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.component.BaseFragmentAdapter
import com.zennorel.panasia.base.fragment.PanasiaBaseLazyMvpFragment
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.ext.scaleByGlobal
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.IMainTabListener
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.model.NewsListBean
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.zennorel.panasia.ui.city.activity.SelfMediaDetailActivity
import com.zennorel.panasia.ui.city.activity.SelfMediaRegisterTypeActivity
import com.zennorel.panasia.ui.city.contract.SelfMediaContract
import com.zennorel.panasia.ui.city.mvp.SelfMediaPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.MemberSelfMediaState
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.news.ChannelActivity
import com.zennorel.panasia.ui.news.FilterCountryActivity
import com.zennorel.panasia.ui.news.PostNewsActivity
import com.zennorel.panasia.ui.news.contract.ChannelContract
import com.zennorel.panasia.ui.news.contract.impl.ChannelImpl
import com.zennorel.panasia.ui.news.event.UpdateChannelStateEvent
import com.zennorel.panasia.ui.news.listener.OnChannelListener
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.model.SearchNoticeBean
import com.zennorel.panasia.ui.news.widget.AllAreaDialog
import com.zennorel.panasia.ui.news.widget.ScrollAnimationLinearlayout
import com.zennorel.panasia.utils.Utils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(ChannelImpl::class)
@LayoutRes(R.layout.fragmentr_news)
class NewsFragment : PanasiaBaseLazyMvpFragment<ChannelContract.View, ChannelContract.Presenter>(), View.OnClickListener, IMainTabListener, SelfMediaContract.View, ChannelContract.View, OnChannelListener, AllAreaDialog.OnChannelChangeListener {


    /**
     * The views are looked up lazily from the fragment's view on first access, so they can only be
     * touched after onCreateView has returned a view.
     */
    val mDrawerLayout: DrawerLayout by lazy { view?.findViewById<View>(R.id.drawerLayout) as DrawerLayout }
    var mActivity: MainActivity? = null
    val mLltNews: ScrollAnimationLinearlayout by lazy { view?.findViewById<View>(R.id.llt_news) as ScrollAnimationLinearlayout }
    val mIndicator: MagicIndicator by lazy { view?.findViewById<View>(R.id.top_indicator) as MagicIndicator }
    val mViewPager: ViewPager by lazy { view?.findViewById<View>(R.id.viewpager) as ViewPager }
    val mDisplayWidth by lazy { resources.displayMetrics.widthPixels }
    /**
     * A channel whose id equals this value gets a VideoItemFragment in initViewPager; every other
     * channel gets a NewsItemFragment.
     */
    val vedioTag = -1
    /**
     * lat and lng are assigned only inside the permission callbacks, before initData runs, because
     * initViewPager and onAddChannel pass them to every page they create.
     */
    lateinit var lat: String
    lateinit var lng: String
    /**
     * Resolved from the child fragment manager, so the search fragment must already be attached in
     * the layout when the drawer listener first uses it.
     */
    val mSearchFragment: SearchFragment by lazy { childFragmentManager.findFragmentById(R.id.fragment_search) as SearchFragment }
    private val selfMediaInfoPresenter by lazy { SelfMediaPresenterImpl() }
    private val mSearchFlipper: ViewFlipper by lazy { view?.findViewById<View>(R.id.search_flipper) as ViewFlipper }
    /**
     * Holds one page per entry of ChannelManager.mNewsSelectedChannels, index for index; the
     * remove, move and replace handlers all depend on that alignment.
     */
    private val mNewsFragments by lazy { mutableListOf<BaseNewsItemFragment>() }
    private var mNewsAdapter: BaseFragmentAdapter? = null
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Set by the channel edit callbacks and by initIndicator when no channel is selected, then
     * consumed and reset by onUpdateChannelStateEvent.
     */
    private var mChannelChange = false
    /**
     * Exposes the animated layout's scroll listener so that child lists can drive its scroll
     * animation.
     */
    val scrollListener: RecyclerView.OnScrollListener
        get() = mLltNews.scrollListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This registration is undone in onDestroy, where the channel listener added in
        // initListener is also removed.
        EventBusCompat.register(this)
        mActivity = activity as MainActivity
        initView()
        // Building the pager is deferred to the permission callbacks so that the coordinates exist
        // before any page is created.
        initPermission()



    }


    fun initView() {
        fitStateBar()
        // Stretches the search bar to the full display width.
        val searchLayout = view!!.findViewById<View>(R.id.layout_search)
        val params = searchLayout.layoutParams
        params.width = resources.displayMetrics.widthPixels
        searchLayout.layoutParams = params
        // Clears the shared static list before the pages are built.
        NewsListBean.HOT_STYLE_SCROLL.clear()

    }

    /**
     * 初始化区域
     */
    private fun updateArea() {
        // An empty joined filter string means no country filter, so the label is cleared and the
        // generic filter icon is shown on the left.
        if (TextUtils.isEmpty(ChannelManager.instance.joinFilterCountries())) {
            requireView().findViewById<TextView>(R.id.tv_filter_country).setText("")
            requireView().findViewById<TextView>(R.id.tv_filter_country).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.country_filter_icon), null, null, null)
        } else {
            // Otherwise the label shows the name of the place channel whose short name equals the
            // first filter country, with the country icon on the right.
            for (bean in ChannelManager.instance.mPlaceChannels) {
                if (!TextUtils.isEmpty(bean.en_short_name) && bean.en_short_name == ChannelManager.instance.mFilterCountryChannels[0]) {
                    requireView().findViewById<TextView>(R.id.tv_filter_country).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.country_icon), null)
                    requireView().findViewById<TextView>(R.id.tv_filter_country).setText(bean.name)
                }
            }
        }
    }

    fun initListener() {

        // The drawer cannot be opened by a swipe; it opens only through the search click in
        // onClick.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        requireView().findViewById<TextView>(R.id.tv_filter_country).setOnClickListener {
            FilterCountryActivity.start(context)
        }
        requireView().findViewById<TextView>(R.id.tv_post).setOnClickListener {
            // The self-media state is requested only once login is satisfied; the reply arrives in
            // getMemberSelfMediaStateFinish, which also hides the loading view.
            PanasiaApplication.instance.requireLogin {
                loading()
                selfMediaInfoPresenter.getMemberSelfMediaState()
            }
        }
        mDrawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Moves the news content to the right as the drawer opens, by 80% of the screen
                // width times the slide offset. For example, with a width of 1080 and an offset of
                // 0.5, this gives scrollTo(-432, 0).
                mLltNews.scrollTo((-mDisplayWidth.toDouble() * slideOffset * 0.8).toInt(), 0)

            }

            override fun onDrawerOpened(drawerView: View) {
                // The bottom bar is hidden while the search drawer is open and shown again on
                // close.
                mActivity?.hideBottomBarLayout()
                KeyboardUtils.showSoftInput(mSearchFragment.etSearch)
                mSearchFragment.open()
            }

            override fun onDrawerClosed(drawerView: View) {
                mActivity?.showBottomBarLayout()
                mSearchFragment.close()
                // Stops any playing video once the search drawer is closed.
                JZVideoPlayer.releaseAllVideos()
            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })
        // The indicator is not bound to the pager directly, so each pager callback is forwarded to
        // it by hand.
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                mIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mIndicator.onPageSelected(position)

            }
        })
        view?.findViewById<View>(R.id.tv_search)?.setOnClickListener(this@NewsFragment)
        view?.findViewById<View>(R.id.back)?.setOnClickListener(this)
        // Seeds the flipper with a default search hint until onSearchNoticeSuccess replaces it
        // with server keywords.
        val viewFlipper = R.layout.item_search_flipper.inflateView(activity!!) as TextView
        viewFlipper.setText(getString4(R.string.home_title_seacher_news))
        mSearchFlipper.addView(viewFlipper)

        // Makes this fragment receive channel add, remove and move callbacks from ChannelManager.
        ChannelManager.instance.registerNewsChannelListener(this)


    }


    private fun initPermission() {
        val permissions = listOf(
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION)
        // The granted and denied branches both finish with initData followed by initListener, so
        // the page is built either way; a denial only leaves the coordinates empty.
        AndPermission.with(this).runtime().permission(*arrayOf(permissions.toTypedArray())).onGranted(Action {
            val lngAndLat = getLngAndLat()
            lng = lngAndLat[0]
            lat = lngAndLat[1]
            initData()
            initListener()
        }).onDenied(Action {
            lng = ""
            lat = ""
            initData()
            initListener()
        }).start()

    }

    @SuppressLint("MissingPermission")
    private fun getLngAndLat(): Array<String> {
        var lng = ""
        var lat = ""
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        LogUtils.d("azhansy", "gpsProviderEnabled = $gpsProviderEnabled networkProviderEnabled = $networkProviderEnabled")
        var location: Location? = null
        // GPS is preferred. The network provider is consulted only when GPS is disabled, not when
        // GPS is enabled but has no cached location.
        if (gpsProviderEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (location != null) {
                lat = location.latitude.toString()
                lng = location.longitude.toString()
            }
        } else if (networkProviderEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (location != null) {
                lat = location.latitude.toString()
                lng = location.longitude.toString()
            }
        }
        // The two slots are overwritten at once: index 0 gets the longitude and index 1 the
        // latitude, which is the order initPermission reads.
        val array = Array(2) { i -> (i * i).toString() }
        array[0] = lng
        array[1] = lat
        LogUtils.d("azhansy", "longitude = $lng latitude=$lat ")
        return array
    }

    private fun fitStateBar() {
        // Sizes the top spacer to the status bar height so that the content starts below the
        // status bar.
        val statusBarHeight = Utils.getStatusBarHeight(activity!!)
        val params = requireView().findViewById<View>(R.id.top_view).layoutParams
        params.height = statusBarHeight
    }


    fun initData() {
        // Builds the pager first, then asks for the search notices, whose reply arrives in
        // onSearchNoticeSuccess.
        initViewPager()
        mPresenter.loadNotice()
        // Attaching here, before initListener wires the post button, lets
        // getMemberSelfMediaStateFinish be delivered to this view.
        selfMediaInfoPresenter.attachView(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_search -> {
                // Opens the search drawer and pre-fills the search box with the hint currently
                // shown, fully selected so that typing replaces it.
                mDrawerLayout.openDrawer(GravityCompat.START)
                val currentView = mSearchFlipper.currentView
                currentView?.let {
                    val str = (it as TextView).text.toString()
                    if (!TextUtils.isEmpty(str)) {
                        mSearchFragment.etSearch.setTextAndSelectAll(str)
                    }
                }
            }
            R.id.back -> {
                // Opens channel management; the channel chosen there returns through
                // onActivityResult and selects that page.
                ChannelActivity.start(this@NewsFragment, 1)
            }
            else -> {
            }
        }
    }

    override fun onItemTabSelected(isDoubleEvent: Boolean, position: Int) {
        // A tab selection that is not a double event scrolls the current page back to the top, but
        // only after the navigator exists.
        if (!isDoubleEvent && mCommonNavigator != null) {
            mNewsFragments.get(mViewPager.currentItem).onScrollTop()
        }
    }


    override fun initIndicator() {
        // An empty selection counts as a pending change, so the next UpdateChannelStateEvent
        // rebuilds the pager.
        if (ChannelManager.instance.mNewsSelectedChannels.isEmpty()) mChannelChange = true
        mCommonNavigator = CommonNavigator(context)
        mCommonNavigator?.setSkimOver(true)
        mCommonNavigator?.setAdapter(object : CommonNavigatorAdapter() {
            // Titles are read live from the selected channel list, so the navigator must be
            // rebuilt or notified whenever that list changes length.
            override fun getCount() = ChannelManager.instance.mNewsSelectedChannels.size

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.clipEnabled = false
                clipPagerTitleView.setText(ChannelManager.instance.mNewsSelectedChannels[position].name)
                clipPagerTitleView.setTextSize(scaleByGlobal(15).toFloat())
                clipPagerTitleView.setClipColor(R.color.news_text.getColor())
                clipPagerTitleView.setTextColor(R.color.color_86909a.getColor())
                // Tapping a title switches the pager to the same index.
                clipPagerTitleView.setOnClickListener({ mViewPager.setCurrentItem(position) })
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setYOffset(scaleToPxInt(3).toFloat())
                indicator.setRoundRadius(scaleToPxInt(5).toFloat())
                indicator.setColors(R.color.colorPrimary.getColor())
                indicator.setLineWidth(scaleToPxInt(20).toFloat())
                indicator.setLineHeight(scaleToPxInt(2).toFloat())
                return indicator
            }
        })
        mIndicator.setNavigator(mCommonNavigator)
    }

    /**
     * 初始化ViewPager
     */
    override fun initViewPager() {
        // The method returns without effect before the view exists, since the pager and indicator
        // are looked up from it.
        if (view == null) return
        // On a rebuild, the old pages are dropped and the current adapter is notified of the empty
        // list before new pages are created, and the pager returns to the first page.
        if (!mNewsFragments.isEmpty()) {
            mNewsFragments.clear()
            updateChannel()
            mViewPager.setCurrentItem(0)
        }
        initIndicator()
        // Creates one page per selected channel in the same order, which keeps page indexes
        // aligned with the channel indexes used by the handlers below.
        for (bean in ChannelManager.instance.mNewsSelectedChannels) {

            if (bean.id == vedioTag) {
                mNewsFragments.add(VideoItemFragment.newInstance(bean, lng, lat))
            } else {
                mNewsFragments.add(NewsItemFragment.newInstance(bean, lng, lat))
            }
        }
        val fm = childFragmentManager
        mNewsAdapter = BaseFragmentAdapter(mNewsFragments, fm)
        mViewPager.adapter = mNewsAdapter
        // The limit equals the page count, so every page is kept alive instead of being recreated
        // while swiping.
        mViewPager.offscreenPageLimit = mNewsFragments.size
    }

    val isSeacherOpen: Boolean
        get() = mDrawerLayout.isDrawerOpen(Gravity.START)

    fun closeSeacher() {
        mDrawerLayout.closeDrawer(Gravity.START)
    }

    override fun onSearchNoticeSuccess(bean: SearchNoticeBean) {
        // Replaces the default hint with one view per keyword and starts rotating them; an empty
        // keyword list leaves the flipper empty.
        mSearchFlipper.removeAllViews()
        for (notice in bean.keyword_list) {
            val textView = R.layout.item_search_flipper.inflateView(activity!!) as TextView
            textView.setText(notice)
            mSearchFlipper.addView(textView)
        }
        mSearchFlipper.startFlipping()

    }

    override fun onItemMove(fromPostion: Int, toPostion: Int) {
        // Applies the same reorder to the pages that the channel list received, keeping the two
        // aligned until the rebuild.
        listMove(mNewsFragments, fromPostion, toPostion)
        mChannelChange = true
    }

    override fun onAddChannel(item: ChannelListBean) {
        // A new channel always gets a NewsItemFragment appended at the end, matching an append to
        // the selected list.
        val newsItemFragment = NewsItemFragment.newInstance(item, lng, lat)
        mNewsFragments.add(newsItemFragment)
        mChannelChange = true
    }

    /**
     * Refreshes the adapter against the current page list and resizes the offscreen limit to match
     * it.
     */
    private fun updateChannel() {
        LogUtils.d("red_wall_channel", "updateChannel")
        mNewsAdapter?.notifyDataSetChanged()
        mViewPager.offscreenPageLimit = mNewsFragments.size
    }

    override fun onRemoveChannel(item: ChannelListBean) {
        // Removes the page at the index where a channel with the same name sits in the selected
        // list, stopping at the first match.
        for (i in ChannelManager.instance.mNewsSelectedChannels.indices) {
            if (ChannelManager.instance.mNewsSelectedChannels[i].name == item.name) {
                mNewsFragments.removeAt(i)
                mChannelChange = true
                return
            }
        }
    }


    override fun onChannelClick(clickChannel: ChannelListBean) {
        // Selects the page whose channel name matches; with duplicate names, the last match wins.
        for (i in ChannelManager.instance.mNewsSelectedChannels.indices) {
            if (ChannelManager.instance.mNewsSelectedChannels[i].name == clickChannel.name) {
                mViewPager.setCurrentItem(i)

            }
        }
    }

    /**
     * 显示所有区域
     */
    fun showAllArea() {
        // Lists the selected channels that have a short name (area channels), followed by all
        // unselected area channels; only the channel of the current page is passed as selected.
        val list = ArrayList<ChannelListBean>()
        val selectedChannels = ArrayList<ChannelListBean>()
        val newsSelectedChannels = ChannelManager.instance.mNewsSelectedChannels
        for (i in newsSelectedChannels.indices) {
            if (!TextUtils.isEmpty(newsSelectedChannels[i].en_short_name)) {
                if (i == mViewPager.getCurrentItem()) {//当前区域加入已选集合
                    selectedChannels.add(newsSelectedChannels[i])
                }
                list.add(newsSelectedChannels[i])
            }
        }
        list.addAll(ChannelManager.instance.mNewsUnSelectedAreaChannels)
        AllAreaDialog(activity).setChannels(list, selectedChannels).setChannelChangeListener(this).show()
    }

    override fun onChannelChange(clickChannel: ChannelListBean) {
        var isExits = false
        for (i in ChannelManager.instance.mNewsSelectedChannels.indices) {
            val newsSelectedChannel = ChannelManager.instance.mNewsSelectedChannels[i]
            // An area already present among the selected channels is only switched to, matched by
            // short name.
            if (!TextUtils.isEmpty(newsSelectedChannel.en_short_name) && newsSelectedChannel.en_short_name == clickChannel.en_short_name) {//存在switch
                isExits = true
                mViewPager.setCurrentItem(i)

            }
        }
        if (!isExits) {//不存在，直接替换
            // Otherwise the current slot is replaced: the clicked area leaves the unselected list,
            // takes the current index in the selected list, and the previous channel of that page
            // goes back to the unselected list.
            ChannelManager.instance.mNewsUnSelectedAreaChannels.remove(clickChannel)
            val currentItem = mViewPager.getCurrentItem()
            ChannelManager.instance.mNewsSelectedChannels[currentItem] = clickChannel
            val channel = mNewsFragments.get(currentItem).channel
            ChannelManager.instance.mNewsUnSelectedAreaChannels.add(channel!!)
            // Keeps the unselected areas in ascending sort order; both sort values must be
            // non-null or the !! throws.
            ChannelManager.instance.mNewsUnSelectedAreaChannels.sortWith(Comparator<ChannelListBean> { lhs, rhs -> lhs.sort!!.compareTo(rhs.sort!!) })
            // The cast assumes that the current page is a NewsItemFragment, which then reloads for
            // the new area in place rather than being recreated.
            val newsItemFragment = mNewsFragments[mViewPager.getCurrentItem()] as NewsItemFragment
            newsItemFragment.onChannelChange(clickChannel)
            if (mCommonNavigator != null) {
                // Only the title of the current page is renamed, so the navigator does not need a
                // rebuild.
                val pagerTitleView = mCommonNavigator!!.getPagerTitleView(currentItem)
                if (pagerTitleView != null) {

                    (pagerTitleView as ClipPagerTitleView).setText(clickChannel.name)
                }
            }
            //请求一次通知栏
            mPresenter.changeSelectChannel(0, ChannelManager.instance.joinNewsChannelIds())
        }
    }

    /**
     * 顺序移动
     */
    private fun listMove(list: MutableList<BaseNewsItemFragment>, from: Int, to: Int) {
        // Moves one element and shifts the others. For example, moving from 0 to 2 turns [A,B,C,D]
        // into [B,C,D] and then [B,C,A,D].
        val item = list[from]
        list.removeAt(from)
        list.add(to, item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.d("red_wall_channel", "onActivityResult")
        // Results that are not RESULT_OK are ignored here; super is always called.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.d("red_wall_channel", "RESULT_OK")
            // Only results with ChannelActivity.REQUEST_CODE that carry a KEY_CHANNEL extra switch
            // the page. Other results are passed on untouched to super.
            if (requestCode == ChannelActivity.REQUEST_CODE && data != null && data.hasExtra(Global.KEY_CHANNEL)) {
                val channel = data.getParcelableExtra<ChannelListBean>(Global.KEY_CHANNEL)
                onChannelClick(channel)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onChangeChannel() {
        // Sends the joined ids of the selected channels to the presenter with 0 as the first
        // argument, the same call made after an area swap.
        mPresenter.changeSelectChannel(0, ChannelManager.instance.joinNewsChannelIds())
    }
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (!isVisible) {
            // Videos are released whenever this tab becomes invisible.
            JZVideoPlayer.releaseAllVideos()
        }
    }

    override fun getMemberSelfMediaStateFinish(state: MemberSelfMediaState) {
        unloading()
        // Status 0 asks in a dialog and opens SelfMediaRegisterTypeActivity on confirm; 1 and 3
        // open SelfMediaDetailActivity; 2 opens PostNewsActivity; 4 opens
        // SelfMediaRegisterTypeActivity directly; any other value does nothing.
        when(state.selfmedia_status){
            0 ->{
                alertFragmentRes(R.string.self_media_dialog_tip, R.string.self_media_dialog_title) {
                    setNeutralButtonRes(R.string.self_media_dialog_think)
                    setPositiveButtonRes(R.string.self_media_dialog_apply) {
                        val bundle: Bundle? = null
                        val intent = Intent(this@NewsFragment.context, SelfMediaRegisterTypeActivity::class.java)
                        intent.putExtra("activity_bundle", bundle)
                        this@NewsFragment.context!!.startActivity(intent)
                    }
                }?.show()
            }
            1 ->{
                val bundle: Bundle? = null
                val intent = Intent(context, SelfMediaDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context!!.startActivity(intent)
            }
            2 ->{
                PostNewsActivity.start(context)
            }
            3 ->{
                val bundle: Bundle? = null
                val intent = Intent(context, SelfMediaDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context!!.startActivity(intent)
            }
            4 ->{
                val bundle: Bundle? = null
                val intent = Intent(context, SelfMediaRegisterTypeActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context!!.startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChannelStateEvent(event: UpdateChannelStateEvent) {
        // Rebuilds only when an edit was recorded since the last event; the pager returns to the
        // first page and the presenter gets the new selection.
        if (mChannelChange) {
            updateChannel()
            initIndicator()
            mViewPager.setCurrentItem(0)
            onChangeChannel()
            mChannelChange = false
        }
    }

    override fun onDestroy() {
        // Removes both registrations made in onViewCreated and initListener, so no events or
        // channel callbacks reach the destroyed fragment.
        super.onDestroy()
        EventBusCompat.unregister(this)
        ChannelManager.instance.unregisterNewsChannelListener()
    }

}
