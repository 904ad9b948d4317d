/*
 * Runs the news home screen: a ViewPager of channel pages with a MagicIndicator title strip, a
 * rotating search-hint flipper, a left drawer holding a search fragment, and buttons for country
 * filter, posting and channel editing. Setup in onActivityCreated builds the views, asks for
 * permissions and then either installs pages from the locally cached index or asks the presenter
 * to fetch channels, which reports back through fetchNewsChannelsFinish. The selected and
 * unselected channel lists in ChannelManager.instance are the shared state that the pager, the
 * indicator, the area dialog and the presenter all read or change. EventBus events resync, select
 * or reset channels, and a location result (success or failure) triggers loading of search hints.
 */
package com.zennorel.panasia.ui.news_v2.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import cn.jzvd.JZVideoPlayer
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.alertFragmentRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.RequestLocationLazyMvpFragment
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.scaleByGlobal
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.unRegisteEvent
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.zennorel.panasia.ui.city.activity.SelfMediaDetailActivity
import com.zennorel.panasia.ui.city.activity.SelfMediaRegisterTypeActivity
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.city.mvp.model.MemberSelfMediaState
import com.zennorel.panasia.ui.me.event.LoginStatusChangeEvent
import com.zennorel.panasia.ui.news.PostNewsActivity
import com.zennorel.panasia.ui.news.fragment.BaseNewsItemFragment
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.model.SearchNoticeBean
import com.zennorel.panasia.ui.news.widget.AllAreaDialog
import com.zennorel.panasia.ui.news_v2.activity.ChannelActivity
import com.zennorel.panasia.ui.news_v2.activity.FilterCountryActivity
import com.zennorel.panasia.ui.news_v2.adapter.NewsMainPagerAdapter
import com.zennorel.panasia.ui.news_v2.constant.NewsChannelInfo
import com.zennorel.panasia.ui.news_v2.constant.NewsChannelType
import com.zennorel.panasia.ui.news_v2.contract.NewsContract
import com.zennorel.panasia.ui.news_v2.event.NewsChannelSelectedEvent
import com.zennorel.panasia.ui.news_v2.event.NewsChannelSyncEvent
import com.zennorel.panasia.ui.news_v2.event.NewsChannelUpdateEvent
import com.zennorel.panasia.ui.news_v2.mvp.NewsMainPresenterImpl
import com.zennorel.panasia.ui.search.activity.SearchActivity
import com.zennorel.panasia.utils.Utils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.fragmentr_news.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.fragmentr_news)
@Presenter(NewsMainPresenterImpl::class)
class NewsFragment : RequestLocationLazyMvpFragment<NewsContract.NewsMainView, NewsContract.NewsMainPresenter>(), View.OnClickListener,
    BaseNewsItemFragment.Callback, AllAreaDialog.OnChannelChangeListener, NewsContract.NewsMainView {

    companion object {
        /**
         * Channel id that marks a channel as a video page when installViewPager builds the page
         * list.
         */
        const val VIDEO_TAG = -1
        const val KEYWORD = "keyword"
    }


    /**
     * Starts with an empty list in initView; its channels are compared with ChannelManager to
     * detect changes and are used to keep the current page across rebuilds.
     */
    private lateinit var mNewsMainAdapter: NewsMainPagerAdapter

    val mSearchFragment: SearchFragment by lazy {
        childFragmentManager.findFragmentById(R.id.fragment_search) as SearchFragment
    }
    var callback: Callback? = null
    /**
     * Only a host implementing Callback is kept; otherwise callback stays null and bottom-bar and
     * token calls are skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        }
    }

    /**
     * initView must run before initPermission, because initPermission can call initData, and
     * through it installViewPager, synchronously, and that reads mNewsMainAdapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registeEvent()
        initView()
        initListener()
        initPermission()
    }

    private fun initView() {
        fitStateBar()
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        //轮播搜索

        val tv = R.layout.item_search_flipper.inflateView(requireActivity()) as TextView
        // A placeholder hint fills the flipper until onSearchNoticeSuccess replaces it; with this
        // single child, onIdle will not start flipping.
        tv.text = getString4(R.string.home_title_seacher_news)
        search_flipper.addView(tv)

        mNewsMainAdapter = NewsMainPagerAdapter(
            childFragmentManager,
            mutableListOf()
        )
        viewpager.adapter = mNewsMainAdapter
        layout_search.layoutParams = layout_search.layoutParams.apply {
            width = resources.displayMetrics.widthPixels
        }
        // The presenter syncs channels right away, independently of the cached-index check made
        // later in initData.
        mPresenter.syncNewsChannels()
    }

    private fun initListener() {
        tv_filter_country.setOnClickListener(this)
        tv_post.setOnClickListener(this)
        llt_seacher.setOnClickListener(this)
        iv_channel.setOnClickListener(this)
        // Forwards pager movement to the indicator; installIndicator later clears this listener
        // and rebinds through ViewPagerHelper.
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                magic_indicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magic_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magic_indicator.onPageSelected(position)
            }
        })
        drawer_layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            // Opening the drawer hides the host's bottom bar, raises the keyboard on the search
            // field and restores search history.
            override fun onDrawerOpened(drawerView: View) {
                callback?.hideBottomBarLayout()
                KeyboardUtils.showSoftInput(mSearchFragment.mEtSearch)
                "C0107_Search_Display".sendAnalyticsEvent(null)
                mSearchFragment.restoreHistory()
            }

            // Closing reverses the open steps and stops every video player, so no video keeps
            // running behind the drawer.
            override fun onDrawerClosed(drawerView: View) {
                callback?.showBottomBarLayout()
                mSearchFragment.reset()
                JZVideoPlayer.releaseAllVideos()
            }

        })
    }

    /**
     * Both the success and failure paths fetch search hints, so hints load whether or not a
     * location is found.
     */
    override fun locationSuc(location: Location) {
        super.locationSuc(location)
        mPresenter.searchNotice()
    }

    /**
     * Location failure still loads search hints.
     */
    override fun onLocationFail() {
        mPresenter.searchNotice()
    }

    fun isSeacherOpen(): Boolean {
        return drawer_layout.isDrawerOpen(GravityCompat.START)
    }

    fun closeDrawer() {
        drawer_layout.closeDrawer(GravityCompat.START)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_filter_country -> {
                FilterCountryActivity.launch(context)
            }
            R.id.tv_post -> {
                // The self-media state is fetched only after login; its answer is handled in
                // getMemberSelfMediaStateFinish.
                PanasiaApplication.instance.requireLogin(block = {
                    mPresenter.getMemberSelfMediaState()
                })
            }
            R.id.llt_seacher -> {
                "C0107_Search_Display".sendAnalyticsEvent()
                // Passes the hint currently shown in the flipper to the search screen, or an empty
                // string when the flipper has no child.
                var content = ""
                if (search_flipper.currentView != null) {
                    content = (search_flipper.currentView as TextView).text.toString()
                }
                SearchActivity.start(requireActivity(), content)
            }
            R.id.iv_channel -> {
                ChannelActivity.start(requireActivity())
            }
        }
    }

    /**
     * With a cached index bean, the pages are built from the channel lists already held; without
     * one, they are built later, when fetchNewsChannelsFinish reports success.
     */
    private fun initData() {
        if (newsHelper.getLocalIndexBean() != null) {
            callback?.checkTokenUpdate()
            installViewPager()
        } else {
            LogUtils.d("UpdateChannel", "checkNewsChannels")
            mPresenter.checkNewsChannels()
        }
    }

    private fun installViewPager() {
        // Skips the rebuild when the adapter already shows exactly the selected channels, so
        // repeated sync events do not recreate pages.
        if (!channelChanged()) return
        installIndicator()
        val channels = ChannelManager.instance.mNewsSelectedChannels.map {
            NewsChannelInfo(it, if (it.id == VIDEO_TAG) NewsChannelType.VIDEO else NewsChannelType.NEWS, true)
        }

        // Remembers where the page shown now sits in the new list. Example: the adapter shows
        // [A,B,C] on item 2 (C) and the new list is [A,C], so the position is 1. If C was removed,
        // indexOfFirst gives -1 and the page is left alone.
        var currentChannelPosition = -1
        if (mNewsMainAdapter.channels.isNotEmpty()) {
            //选中channel index
            val channelInfo = mNewsMainAdapter.channels[viewpager.currentItem]

            currentChannelPosition = ChannelManager.instance.mNewsSelectedChannels.indexOfFirst { channelListBean ->
                channelListBean == channelInfo.channelListBean
            }
        }

        // Keeps every page but the visible one alive offscreen; six channels give a limit of 5.
        // ViewPager raises values below 1 to 1.
        viewpager.offscreenPageLimit = channels.size - 1

        mNewsMainAdapter.replaceChannels(channels)
        if (currentChannelPosition > 0) {
            viewpager.currentItem = currentChannelPosition

        }
    }

    /**
     * Compares the adapter's channels with ChannelManager's selected list by size, then element by
     * element with equals. An empty adapter against five channels returns true; two empty lists
     * return false.
     */
    fun channelChanged(): Boolean {
        val oldChannels = mNewsMainAdapter.channels.map { it.channelListBean }
        if (oldChannels.size != ChannelManager.instance.mNewsSelectedChannels.size) {
            return true
        }
        oldChannels.forEachIndexed { index, channelListBean ->
            if (ChannelManager.instance.mNewsSelectedChannels[index] != channelListBean) {
                return true
            }

        }
        return false
    }

    /**
     * Location lookup starts only when the lazy fragment first loads, and its result drives the
     * search-hint request.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        getLocation()
    }

    /**
     * Builds the area dialog's list from the selected channels that have an en_short_name,
     * followed by all unselected area channels. oldList gets the current page's channel only when
     * that channel is an area channel, because the index i counts over the full selected list.
     */
    fun showAllArea() {
        var newsChannelBeans = mutableListOf<ChannelListBean>()

        var oldList = mutableListOf<ChannelListBean>()
        val dataList = ChannelManager.instance.mNewsSelectedChannels
        for (i in dataList.indices) {
            if (!TextUtils.isEmpty(dataList[i].en_short_name)) {
                if (i == viewpager.currentItem) {
                    oldList.add(dataList[i])
                }
                newsChannelBeans.add(dataList[i])
            }
        }
        val newsUnSelectedAreaChannels =
            ChannelManager.instance.mNewsUnSelectedAreaChannels
        for (k in newsUnSelectedAreaChannels.indices) {
            newsChannelBeans.add(newsUnSelectedAreaChannels[k])
        }
        AllAreaDialog(activity)
            .setChannels(newsChannelBeans, oldList)
            .setChannelChangeListener(this)
            .show()

    }

    /**
     * An area channel that is already selected, matched by en_short_name, only switches the page.
     * Any other channel replaces the channel on the current page: it leaves the unselected list,
     * takes that slot in the selected list, and the displaced channel goes back to the unselected
     * list.
     */
    override fun onChannelChange(channel: ChannelListBean) {
        //判断是否已选中
        ChannelManager.instance.mNewsSelectedChannels.forEachIndexed { index, channelListBean ->

            if (!TextUtils.isEmpty(channelListBean.en_short_name)) {
                if (channelListBean.en_short_name == channel.en_short_name) {
                    viewpager.currentItem = index
                    // Because forEachIndexed is inline, this return leaves onChannelChange itself,
                    // so none of the replacement below runs.
                    return
                }
            }
        }

        //未选中，移动位置
        //需要从未选择中移除
        val iterator = ChannelManager.instance.mNewsUnSelectedAreaChannels.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Matches by equals and removes only the first match.
            if (next == channel) {
                iterator.remove()
                break
            }
        }

        val currentItem = viewpager.currentItem

        //先移除已选中的
        ChannelManager.instance.mNewsSelectedChannels[currentItem] = channel
        //把移除的添加至未选择中
        val removeAt = mNewsMainAdapter.channels.get(currentItem).channelListBean
        // The displaced channel is read from the adapter rather than from ChannelManager, because
        // the manager's slot was just overwritten.
        ChannelManager.instance.mNewsUnSelectedAreaChannels.add(removeAt)
        //排序
        ChannelManager.instance.mNewsUnSelectedAreaChannels.sortWith(Comparator { o1, o2 ->
            o1.sort!!.compareTo(o2.sort!!)
        })
        // Updating the adapter entry in place keeps it equal to the manager list, so a later
        // channelChanged sees no difference for this swap.
        mNewsMainAdapter.channels[currentItem] = NewsChannelInfo(channel, selected = true)
        installIndicator()
        mNewsMainAdapter.notifyDataSetChanged()

        // Sends the new channel order to the server.
        mPresenter.changeSelectChannel(
            0,
            ChannelManager.instance.joinNewsChannelIds()
        )
    }

    /**
     * Creates a new navigator on every call, with its count and titles read live from
     * ChannelManager's selected list, so call it after that list changes.
     */
    private fun installIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return ChannelManager.instance.mNewsSelectedChannels.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView =
                    ClipPagerTitleView(context)
                titleView.clipEnabled = false
                if (getCount() > index - 1)
                    titleView.text = ChannelManager.instance.mNewsSelectedChannels[index].name
                titleView.setTextSize(scaleByGlobal(15).toFloat())
                titleView.setClipColor(getColor(R.color.color_2b2b2b))
                titleView.setTextColor(getColor(R.color.color_86909a))
                // Tapping a title moves the pager to that title's index.
                titleView.setOnClickListener {
                    viewpager.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = scaleToPxInt(3).toFloat()
                indicator.roundRadius = scaleToPxInt(5).toFloat()
                indicator.setColors(
                    getColor(R.color.become_fanya_color)
                )
                indicator.lineWidth = scaleToPxInt(16).toFloat()
                indicator.lineHeight = scaleToPxInt(2).toFloat()
                return indicator
            }

        }
        magic_indicator.navigator = commonNavigator
        // Removes all pager listeners, including the one from initListener, before ViewPagerHelper
        // adds its own forwarding listener, so events are not delivered twice.
        viewpager.clearOnPageChangeListeners()

        ViewPagerHelper.bind(magic_indicator, viewpager)

        // A new navigator starts on the first title, so it is moved to match a pager that is
        // already past page 0.
        if (viewpager.currentItem > 0) {

            magic_indicator.onPageSelected(viewpager.currentItem)
        }

        activity?.apply {
            // Asks the whole window to lay out again so the new title strip is measured.
            window?.decorView?.requestLayout()
        }

    }

    /**
     * initData runs whether permissions are granted or denied, so channel loading never waits on
     * the user's choice beyond the prompt itself.
     */
    private fun initPermission() {
        val strings = arrayOf(
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (!AndPermission.hasPermissions(activity, strings)) {
            AndPermission.with(this)
                .runtime()
                .permission(strings)
                .onGranted { data -> initData() }
                .onDenied { data -> initData() }
                .start()
        } else {
            initData()
        }
    }

    override fun loading(hint: String) {
        // The loading indicator is shown only while the fragment is visible.
        if (isVisble) super.loading(hint)
    }

    private fun fitStateBar() {
        val statusBarHeight = Utils.getStatusBarHeight(requireActivity())
        // Sizes the top spacer to the status bar height so the content starts below it.
        top_view.layoutParams.height = statusBarHeight
    }

    override fun onRefresh() {
        // A pull-to-refresh in a page re-checks the channels with false; fetchNewsChannelsFinish
        // then rebuilds the pages only if they changed.
        mPresenter.checkNewsChannels(false)
    }

    override fun onScroll() {
        // Hint rotation pauses while a page list scrolls and resumes in onIdle.
        search_flipper.stopFlipping()
    }

    override fun onIdle() {
        // Rotation restarts only when there are at least two hints to rotate through.
        if (search_flipper.childCount > 1) {
            search_flipper.startFlipping()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateChannel(event: NewsChannelUpdateEvent) {
        // This event is only logged; no rebuild happens here.
        LogUtils.d("UpdateChannel", "onUpdateChannel")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedChannel(event: NewsChannelSelectedEvent) {
        val channels = mNewsMainAdapter.channels
        // With no matching id, indexOfFirst gives -1, which ViewPager clamps to the first page.
        viewpager.currentItem = channels.indexOfFirst {
            it.channelListBean.id == event.channel.id
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncChannel(event: NewsChannelSyncEvent) {
        // Rebuilds the pages from the current lists first, then asks the presenter to sync with
        // the server.
        installViewPager()
        mPresenter.syncNewsChannels()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChange(event: LoginStatusChangeEvent) {
        // Clearing the cached index makes a later initData fetch the channels again instead of
        // reusing the previous account's index.
        newsHelper.setLocalIndexBean(null)
        viewpager.currentItem = 0
        mPresenter.checkNewsChannels(true)
    }

    /**
     * Implemented by the host activity to hide or show its bottom bar and to check the token once
     * channel data has settled.
     */
    interface Callback {
        fun hideBottomBarLayout()

        fun showBottomBarLayout()

        fun checkTokenUpdate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registeEvent in onActivityCreated, so a recreated view registers again.
        unRegisteEvent()
    }

    override fun fetchNewsChannelsFinish(success: Boolean) {
        LogUtils.d(
            "UpdateChannel",
            "onUpdateChannel : ${ChannelManager.instance.mNewsSelectedChannels.size}"
        )
        LogUtils.d("UpdateChannel", "fetchNewsChannelsFinish")
        // The token check runs on every finish, while the pages are rebuilt only on success; a
        // failed fetch keeps the pages already shown.
        callback?.checkTokenUpdate()
        if (success) {
            installViewPager()
        }
    }

    override fun getMemberSelfMediaStateFinish(state: MemberSelfMediaState) {
        // Each status opens a different screen or dialog; any status other than 0 to 4 does
        // nothing.
        when (state.selfmedia_status) {
            //申请自媒体号
            0 -> {
                alertFragmentRes(R.string.self_media_dialog_tip, R.string.self_media_dialog_title) {
                    setNeutralButtonRes(R.string.self_media_dialog_think)
                    setPositiveButtonRes(R.string.self_media_dialog_apply) {
                        val intent = Intent(context, SelfMediaRegisterTypeActivity::class.java)
                        intent.putExtra("activity_bundle", null as Bundle?)
                        context!!.startActivity(intent)
                    }
                }?.show()
            }
            //自媒体信息
            1, 3 -> {
                val intent = Intent(context, SelfMediaDetailActivity::class.java)
                intent.putExtra("activity_bundle", null as Bundle?)
                context!!.startActivity(intent)
            }
            //审核通过(马上发文)
            2 -> {
                PostNewsActivity.start(context)
            }
            //申请
            4 -> {
                val intent = Intent(context, SelfMediaRegisterTypeActivity::class.java)
                intent.putExtra("activity_bundle", null as Bundle?)
                context!!.startActivity(intent)
            }
        }
    }

    override fun onSearchNoticeSuccess(bean: SearchNoticeBean) {
        // Drops the placeholder hint; an empty keyword_list leaves the flipper empty, so a search
        // click then passes an empty string.
        search_flipper.removeAllViews()

        for (str in bean.keyword_list) {
            val tv = R.layout.item_search_flipper.inflateView(requireActivity()) as TextView
            tv.text = str
            search_flipper.addView(tv)
        }
        search_flipper.startFlipping()
    }

    override fun getWeatherSuccess(weatherModel: CityWeatherModel) {
        // Shows the area name and weather description from the weather result.
        tv_location.setText(weatherModel.weather.area_name)
        tv_weather.setText(weatherModel.weather.weather_desc)
    }

    /**
     * On failure, whatever location and weather text is already shown stays as it is.
     */
    override fun getWeatherFail() {

    }

}
