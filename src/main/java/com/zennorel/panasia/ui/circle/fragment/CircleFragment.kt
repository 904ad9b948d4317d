/*
 * Runs the circle screen: a header with weather and location, a two-tab pager that holds a main
 * list and a followed list, and a floating music bubble. The bit flags in loginFlag carry login
 * state between steps. They are set when the activity is created, on login events and on login
 * clicks, and they are read and cleared in onFragmentVisibleChange and onResume to decide when to
 * refresh lists and when to show the logged-out prompt. EventBus subscribers, registered in
 * onActivityCreated and unregistered in onDestroy, drive the floating music window, the unread red
 * dots and the list refreshes. The music window is built, shown and animated in showSmallVideo and
 * torn down by stopMusic, stopVideo or onDestroy.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.awe.floatwindow.FloatWindow
import com.awe.floatwindow.IFloatWindow
import com.awe.floatwindow.PermissionUtil
import com.awe.floatwindow.ScreenUtils
import com.awe.floatwindow.ViewStateListenerAdapter
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.ActivityStack
import com.zennorel.business.base.BaseFragmentAdapter
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.isVisible
import com.zennorel.core.commonext.visible
import com.zennorel.core.commonext.visibleOrGone
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.ijk.IjkVideoView
import com.zennorel.panasia.R
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.fragment.RequestLocationLazyMvpFragment
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.event.AppLifecycleEvent
import com.zennorel.panasia.ui.circle.CircleCreateActivity
import com.zennorel.panasia.ui.circle.CircleSearchActivity
import com.zennorel.panasia.ui.circle.IMainTabListener
import com.zennorel.panasia.ui.circle.adapter.CircleListAdapter
import com.zennorel.panasia.ui.circle.contract.CircleMainContract
import com.zennorel.panasia.ui.circle.contract.impl.CircleMainPresenterImpl
import com.zennorel.panasia.ui.circle.event.CircleFocusFragmentClickLoginEvent
import com.zennorel.panasia.ui.circle.event.CircleFocusTabHasUnReadEvent
import com.zennorel.panasia.ui.circle.event.CircleFocusTabUpdateEvent
import com.zennorel.panasia.ui.circle.event.CircleFocusUpdateEvent
import com.zennorel.panasia.ui.circle.event.CircleTabHasUnReadEvent
import com.zennorel.panasia.ui.circle.event.CircleTabUpdateEvent
import com.zennorel.panasia.ui.circle.event.DissMissDialogMusicEvent
import com.zennorel.panasia.ui.circle.event.HideMusicWindowEvent
import com.zennorel.panasia.ui.circle.event.PlayVideoFinishEvent
import com.zennorel.panasia.ui.circle.event.RefreshCircleIndexEvent
import com.zennorel.panasia.ui.circle.event.ResumeMusicEvent
import com.zennorel.panasia.ui.circle.event.ShowMusicWindowEvent
import com.zennorel.panasia.ui.circle.event.StopMusicEvent
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.login.activity.LoginActivity
import com.zennorel.panasia.ui.main.event.MainTabRefreshEvent
import com.zennorel.panasia.ui.me.event.LoginStatusChangeEvent
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.widget.AllAreaDialog
import com.zennorel.panasia.utils.SPUtils
import com.zennorel.panasia.utils.Utils
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.control.PlayerControl
import kotlinx.android.synthetic.main.fragment_circle.*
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
 * Description:圈子
 */
@LayoutRes(value = R.layout.fragment_circle)
@Presenter(value = CircleMainPresenterImpl::class)
class CircleFragment : RequestLocationLazyMvpFragment<CircleMainContract.View, CircleMainContract.Presenter>()
    , IMainTabListener, CircleMainContract.View, AllAreaDialog.OnChannelChangeListener {
    /**
     * Called by AllAreaDialog when a place is picked. It keeps the channel as the current
     * selection, stores its en_short_name in SPUtils under "sp_circle_weather", and copies its
     * name and weather text straight into the header.
     */
    override fun onChannelChange(channel: ChannelListBean) {
        channelList = channel
        SPUtils.put(activity, "sp_circle_weather", channel.en_short_name)
        tv_location.text = channel.name
        tv_weather.text = channel.weather_desc
    }

    /**
     * Both are resolved on first use, so the player and the activity stack are only looked up when
     * music or the top activity is first needed.
     */
    private val musicPlayer: PlayerControl by lazy { StarrySky.with() }
    private val activityStack: ActivityStack by lazy { ActivityStack.getInstance() }
    private val CIRCLE_TAG = "circle_tag"
    private var rotationAnimation: ObjectAnimator? = null
    /**
     * Read only when tab titles are built in getTitleView, so a change after that needs the red
     * dot view updated directly, as the update handlers do.
     */
    var isCircleTabHasUnRed = false
    var isCircleFocusTabHasUnRed = false
    /**
     * Index of the list item whose music is shown in the floating window; -1 means none, and no
     * RefreshCircleIndexEvent is posted for it.
     */
    private var playingIndex = -1
    /**
     * Time at which the current visible stretch started; onAppLifeCycleChange adds the elapsed
     * time from it into readTime.
     */
    private var logStartTime: Long = -1
    private var readTime: Long = 0
    private var mCircleFocusListFragment: CircleListFragment? = null
    private var mCircleListFragment: CircleListFragment? = null
    //登录的Flag是否有登录
    private var loginFlag: Int = 0
    //判断是否返回刷新
    private var isRefreshList = true
    /**
     * Looked up once from the current view and cached, so it keeps pointing at the view that
     * existed at first access.
     */
    val magicIndicator: MagicIndicator by lazy { view?.findViewById<View>(R.id.magic_indicator) as MagicIndicator }
    /**
     * Tab titles; index 0 is the main list page and index 1 the followed list page, matching the
     * order fragments are added in initMagicIndicator.
     */
    val mcHead by lazy {
        arrayOf("圈子", "关注")
    }

    /**
     * Current place selection, set either by the presenter through currentChannel or by the area
     * dialog; it is passed back to the dialog as the preselected entry.
     */
    private var channelList: ChannelListBean? = null
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Events are registered first so that sticky unread events are received before the tab titles
     * are built in lazyLoad.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registeEvent()
        fitStateBar()
        toolbar_title.text = R.string.circle_playground.getString4()
        // The player's repeat mode is set once here, before any music is shown from this screen.
        musicPlayer.setRepeatMode(1)
        initListener()
        // Starting value: 3 (LOGIN plus NEED_REFRESH) when logged in, else 2, so the first visible
        // pass in onFragmentVisibleChange refreshes the main list.
        loginFlag = if (PanasiaApplication.instance.isLoggedIn()) {
            FLAG_NEED_REFRESH or FLAG_LOGIN
        } else {
            FLAG_NEED_REFRESH
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * On becoming visible it restarts the reading timer and shows the login prompt only when
     * logged out and the first page is current. On becoming hidden it zeroes the timer, but only
     * if one was started.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            logStartTime = System.currentTimeMillis()
            readTime = 0L
            requireView().findViewById<Group>(R.id.group_login).visibleOrGone(
                (loginFlag and FLAG_LOGIN) != FLAG_LOGIN && view_pager.currentItem == 0)
            //登录状态刷新是否登录的关注跟页面
            if (loginFlag and FLAG_NEED_REFRESH > 0) {
                // Refresh runs only when the NEED_REFRESH bit (2) is set; for example, flag 3
                // refreshes the list and the mask below turns it into 1.
                mCircleListFragment?.refreshList()
                // Masking with FLAG_LOGIN drops NEED_REFRESH and GO_LOGIN but keeps the login bit,
                // so the refresh is not repeated on the next visible change.
                loginFlag = loginFlag and FLAG_LOGIN
            }
        } else if (logStartTime > 0 && readTime >= 0) {
            logStartTime = 0L
            readTime = 0L
        }
    }

    private fun initListener() {
        tv_login.setOnClickListener {
            // GO_LOGIN (4) marks that the user left for login from here; onResume needs this bit
            // together with NEED_REFRESH before it refreshes the list.
            loginFlag = loginFlag or FLAG_GO_LOGIN
            LoginActivity.start(requireActivity())
        }
        rv_condition.layoutManager = LinearLayoutManager(context)
        slide_panel.setOnClickListener { slide_menu2.close() }
        tv_search.setOnClickListener { CircleSearchActivity.start(requireActivity()) }


        // Any playing music and floating video are stopped before the create flow starts.
        tv_add.setOnClickListener {
            stopMusic()
            stopVideo()
            if (!PanasiaApplication.instance.requireLogin {
                    CircleCreateActivity.start(requireActivity() )
                }
            ) {
                // When requireLogin returns false the create screen is not opened, and GO_LOGIN is
                // set so the list can be refreshed after returning.
                loginFlag = loginFlag or FLAG_GO_LOGIN
            }
        }
        slide_menu2.setmOnDrawerPreCloseListener {
            slide_menu2.background = null
        }
        slide_menu2.setOnDrawerOpenListener {
            slide_menu2.background = R.color.black_translucent.getDrawableWithBounds()
        }

        //点击天气选择
        ll_weather.setOnClickListener { val channels = ChannelManager.instance.mPlaceChannels
            //定位传递下去
            AllAreaDialog(activity).setChannels(channels,
                if (channelList == null) emptyList() else listOf(channelList!!)).apply {
                // This fragment is the listener, so a pick comes back through onChannelChange. The
                // current channel, or an empty list when there is none, is sent as the selected
                // entry.
                setChannelChangeListener(this@CircleFragment)
            }.show()
        }


    }


    /**
     * 显示音乐悬浮框
     */
    private fun showSmallVideo() {
        // A new floating window is built only when none exists or the existing one holds a
        // different layout, such as the small video; any video is stopped first.
        val window = FloatWindow.get()
        if (window == null || window.view.id != R.id.cl_music_layout) {
            stopVideo()   //播放音乐前先关闭视频
            // The bubble is an 82dp square built on the application context. Dismissing it cancels
            // the disc rotation so the animator does not keep running.
            FloatWindow.with(
                PanasiaApplication.instance
            )
                .setView(R.layout.music_layout)
                .setWidth(ScreenUtils.dp2px(PanasiaApplication.instance, 82f))
                .setHeight(ScreenUtils.dp2px(PanasiaApplication.instance, 82f)).setX(
                    0,
                    0.05f
                )
                .setY(
                    1,
                    0.7f
                )
                .setMoveType(
                    3,
                    scaleToPxInt(12),
                    scaleToPxInt(12)
                ).setDesktopShow(false)
                .setViewStateListener(object : ViewStateListenerAdapter() {

                    override fun onDismiss() {
                        rotationAnimation?.cancel()
                    }

                })
                .build()
        }
        // Wires the bubble: a tap stops any playing music, hides the bubble and asks the top
        // activity to show its music dialog. It also starts spinning the disc image.
        fun play(window: IFloatWindow) {
            val view = window.view
            val photo: ImageView = view.findViewById(R.id.iv_photo)
            view.setOnClickListener {
                // 关闭声音
                if (musicPlayer.isPlaying()) {
                    musicPlayer.stopMusic()
                }
                window.hide()
                val topActivity = activityStack.getTopActivity()
                if (topActivity is PanasiaBaseMvpActivity<*, *>) {
                    topActivity.showMusicDialog()
                }
            }
            val iv_rotation = view.findViewById<ImageView>(R.id.iv_rotation)
            startRotationAnimation(iv_rotation)
        }
        // Without overlay permission the window is shown only after the user agrees in the dialog,
        // using show(). With permission it is shown directly.
        if (!PermissionUtil.hasPermission(
                PanasiaApplication.instance
            )
        ) {
            // Shown instead of the bubble; the window is shown and wired only from the positive
            // button, and Cancel leaves it hidden.
            AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("${R.string.app_name.getString4()}需要在应用设置中开启悬浮窗权限，是否前往开启权限？")
                .setPositiveButton("是的") { _, _ ->
                    val floatWindow = FloatWindow.get()
                    floatWindow.show()
                    play(floatWindow)
                }
                .setNegativeButton("取消", null).show()
        } else {
            val floatWindow = FloatWindow.get()
            floatWindow.show()
            play(floatWindow)
        }

    }

    /**
     * 关闭视频
     */
    private fun stopVideo() {
        // Acts only when the floating window holds the small video layout. It releases the video
        // view and then destroys the window, so a music bubble is left alone.
        FloatWindow.get()?.let {
            if (it.view.id == R.id.small_video_root) {
                it.view
                    .findViewById<IjkVideoView>(R.id.small_video_view).release(false)
                FloatWindow.destroy()
            }
        }
    }

    /**
     * Does nothing unless the player reports a current song. Otherwise it pauses, stops the spin,
     * destroys whatever floating window exists and posts RefreshCircleIndexEvent for the last
     * shown item. playingIndex is left unchanged.
     */
    private fun stopMusic() {
        musicPlayer.getNowPlayingSongInfo()?.let {
            musicPlayer.pauseMusic()
            rotationAnimation?.cancel()
            FloatWindow.destroy()
            if (playingIndex != -1) {
                RefreshCircleIndexEvent.post(playingIndex)
            }
        }
    }


    /**
     * Any earlier animator is cancelled first so only one spins the image. It turns 0 to 359
     * degrees every 5000 ms, linear and repeating without end.
     */
    fun startRotationAnimation(iv_rotation: ImageView) {
        rotationAnimation?.cancel()
        rotationAnimation = ObjectAnimator.ofFloat(iv_rotation, "rotation", 0f, 359f)
            .apply {
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                duration = 5000L
                start()
            }
    }


    /**
     * Pushes the header below the status bar by setting its top margin to the status bar height;
     * it needs the view, so it runs from onActivityCreated.
     */
    private fun fitStateBar() {
        //状态栏高度
        val statusBarHeight = Utils.getStatusBarHeight(requireActivity())
        val rrHeader = requireView().findViewById<RelativeLayout>(R.id.rr_header)
        val layoutParams = rrHeader.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
    }


    /**
     * 列表滑动到顶部
     * @param isUnSelected Boolean
     * @param index Int
     */
    override fun onItemTabSelected(isUnSelected: Boolean, index: Int) {
        // Only a selection (isUnSelected false) scrolls the main list to the top; the index is not
        // used.
        if (!isUnSelected) mCircleListFragment?.onScrollTop()
    }



    /**
     * Runs once the fragment is first shown. It creates the main list and a followed list built
     * with argument 1, wires the tabs and pager, requests location and shows the guide.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        mCircleListFragment = CircleListFragment()
        mCircleFocusListFragment = CircleListFragment(
            1 )
        initMagicIndicator()
        getLocation() //定位
        // The flag defaults to true and is set false in the guide's onRemoved, so the guide
        // appears on each lazy load until it has been dismissed once.
        if (com.blankj.utilcode.util.SPUtils.getInstance().getBoolean(CIRCLE_TAG, true)) {
            showGuideView()
        }
    }

    var mCommonNavigator: CommonNavigator? = null
    private lateinit var commonNavigatorAdapter: CommonNavigatorAdapter
    /**
     * Builds one title view per entry in mcHead, binds the indicator to the pager and fills the
     * shared fragments list. Both list fragments must already exist, or the pager gets fewer
     * pages.
     */
    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(requireContext())
        commonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mcHead.size
            }

            override fun getTitleView(
                context: Context?,
                index: Int
            ): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val inflate = LayoutInflater.from(context).inflate(R.layout.circle_tab_layout, null)
                val tvTitle = inflate.findViewById<TextView>(R.id.tv_tab)
                val bottomLine = inflate.findViewById<View>(R.id.bottom_line)
                bottomLine.background = createRoundRectDrawable(Color.parseColor("#416BA9"), 2f)
                val vRed = inflate.findViewById<View>(R.id.v_red)
                tvTitle.text = mcHead[index]
                // The red dot starts from the unread flags as they are when the title is created;
                // later changes go through titleContainer children by index.
                when (index) {
                    0 -> {
                        if (isCircleTabHasUnRed) vRed.visible() else vRed.gone()
                    }
                    1 -> {
                        if (isCircleFocusTabHasUnRed) vRed.visible() else vRed.gone()
                    }
                }
                commonPagerTitleView.setContentView(inflate)
                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(Color.parseColor("#555550"))
                        bottomLine.gone()
                    }



                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(Color.parseColor("#1E2432"))
                        bottomLine.visible()
                    }
                })
                // A tap switches pages without the scroll animation; the title colours then update
                // through onSelected and onDeselected.
                commonPagerTitleView.setOnClickListener {
                    view_pager.setCurrentItem(index, false)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        mCommonNavigator?.setAdapter(commonNavigatorAdapter)
        magicIndicator.setNavigator(mCommonNavigator)
        // Pages are added in tab order: main list at 0 and followed list at 1.
        mCircleListFragment?.let(fragments::add)
        mCircleFocusListFragment?.let(fragments::add)
        fragmentAdapter.release()
        view_pager.adapter = fragmentAdapter
        // With two fragments the limit is 2, so both pages stay alive and keep their state while
        // switching.
        view_pager.offscreenPageLimit = fragments.size
        ViewPagerHelper.bind(magicIndicator, view_pager)
        view_pager.setCurrentItem(0, false)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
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

            // The login prompt group is shown only when logged out and the first page is selected,
            // the same rule used in onFragmentVisibleChange.
            override fun onPageSelected(position: Int) { //显示关注页面 未登录
                magicIndicator.onPageSelected(position)
                requireView().findViewById<Group>(R.id.group_login).visibleOrGone(
                    (loginFlag and FLAG_LOGIN) != FLAG_LOGIN && position == 0)
            }
        })
    }

    val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Built lazily over the same fragments list, so items added in initMagicIndicator are the
     * pages it serves.
     */
    val fragmentAdapter: BaseFragmentAdapter by lazy {
        BaseFragmentAdapter(childFragmentManager, fragments)
    }
    /*引导*/
    private fun showGuideView() {
        NewbieGuide.with(this).apply {
            setLabel(CIRCLE_TAG)
            alwaysShow(true)
            addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.page_follow_guide))
            setOnGuideChangedListener(object : OnGuideChangedListener {
                // Writing false here is what stops lazyLoad from showing the guide again.
                override fun onRemoved(controller: Controller?) {
                    //引导关闭
                    com.blankj.utilcode.util.SPUtils.getInstance().put(CIRCLE_TAG, false)
                }

                override fun onShowed(controller: Controller?) {
                    //引导显示
                    LogUtils.d("red_wall_showGuideView", "onShowed")
                }

            })
            setOnPageChangedListener(object : OnPageChangedListener {
                override fun onPageChanged(page: Int) {
                    LogUtils.d("red_wall_showGuideView", "setOnPageChangedListener")

                }

            })
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
        // The prompt is first set from login state and page. The next check, judged from the
        // visibility just set, differs from the logged-out state only when logged out on the
        // second page. In that case pull-to-refresh follows login state, and the followed list is
        // either cleared with its red dot or reloaded.
        requireView().findViewById<Group>(R.id.group_login).visibleOrGone(
            (loginFlag and FLAG_LOGIN) != FLAG_LOGIN && view_pager.currentItem == 0)
        //Fragment底部显示之后再去检查是否登录  (登陆了就不显示暂未登陆 当前为1 的option)
        if (requireView().findViewById<Group>(R.id.group_login).isVisible() != ((loginFlag and FLAG_LOGIN) != FLAG_LOGIN)) {
            //决定是否显示   true :false
            mCircleFocusListFragment?.getRefreshLayout()?.setEnableRefresh(
                (loginFlag and FLAG_LOGIN) == FLAG_LOGIN)
            // When logged out the followed list adapter is emptied, its red dot is hidden at title
            // index 1 and CircleFocusUpdateEvent is posted.
            if ((loginFlag and FLAG_LOGIN) != FLAG_LOGIN) {
                if (mCircleFocusListFragment?.recyclerView?.adapter != null) {
                    (mCircleFocusListFragment?.recyclerView?.adapter as CircleListAdapter).let {
                        it.data.clear()
                        it.notifyDataSetChanged()
                    }
                }
                mCommonNavigator?.titleContainer?.getChildAt(1)?.findViewById<View>(R.id.v_red)?.gone()
                isCircleFocusTabHasUnRed = false
                postEvent(CircleFocusUpdateEvent())
            } else {
                mCircleFocusListFragment?.onRetryClick()
            }
        }

        // This sets the prompt again from login state alone, regardless of the page, and it is the
        // visibility that holds after onResume.
        requireView().findViewById<Group>(R.id.group_login).visibleOrGone((loginFlag and FLAG_LOGIN) != FLAG_LOGIN)
        if (isRefreshList) {
            //登录后刷新列表（圈子跟关注）
            if ((loginFlag and FLAG_GO_LOGIN) > 0 && (loginFlag and FLAG_NEED_REFRESH) > 0) {
                // The refresh needs both GO_LOGIN and NEED_REFRESH; for example flag 6 becomes 0
                // and flag 7 becomes 1 after the mask below. When isRefreshList is false this is
                // skipped once and the flag is flipped back to true.
                mCircleListFragment?.refreshList()
                loginFlag = loginFlag and FLAG_LOGIN
            }
        } else {
            isRefreshList = !isRefreshList
        }
    }


    override fun getWeatherSuccess(weatherModel: CityWeatherModel) {
        tv_location.text = weatherModel.weather.area_name
        tv_weather.text = weatherModel.weather.weather_desc
    }

    override fun getWeatherFail() {

    }



    override fun currentChannel(channel: ChannelListBean) {
        this.channelList = channel
    }



    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * 登陆之后刷新关注列表
     * @param event LoginStatusChangeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChange(event: LoginStatusChangeEvent) {
        // The flag is rebuilt from scratch as 3 or 2, so any GO_LOGIN bit set earlier is dropped
        // here.
        loginFlag =  if (PanasiaApplication.instance.isLoggedIn()) {
            FLAG_NEED_REFRESH or FLAG_LOGIN
        } else {
            FLAG_NEED_REFRESH
        }
        // Pull-to-refresh on the followed list is enabled only when logged in.
        mCircleFocusListFragment?.getRefreshLayout()?.setEnableRefresh(
            (loginFlag and FLAG_LOGIN) == FLAG_LOGIN)
        (mCircleFocusListFragment?.recyclerView?.adapter as CircleListAdapter?)?.let {
            // Logged out: the followed list is cleared and its empty view shows the not-logged-in
            // text with the login button. Logged in: the empty view shows the no-follows text and
            // hides the button.
            if ((loginFlag and FLAG_LOGIN) != FLAG_LOGIN) {
                it.data.clear()
                it.notifyDataSetChanged()
                it.emptyView?.let { view ->
                    (view.findViewById<View>(com.zennorel.chat.R.id.empty_text) as TextView).text ="您还没有登录，目前暂无关注～"
                    view.findViewById<View>(R.id.empty_tv_login).visible()
                }
            } else {
                it.emptyView?.let { view ->
                    (view.findViewById<View>(com.zennorel.chat.R.id.empty_text) as TextView).text = "您还没有关注其他人，赶快去关注吧～"
                    view.findViewById<View>(R.id.empty_tv_login).gone()
                }
            }
        }
        // Logged out clears the followed tab's red dot and posts CircleFocusUpdateEvent; logged in
        // reloads the followed list through onRetryClick.
        if ((loginFlag and FLAG_LOGIN) != FLAG_LOGIN) {
            mCommonNavigator?.titleContainer?.getChildAt(1)?.findViewById<View>(R.id.v_red)?.gone()
            isCircleFocusTabHasUnRed = false
            postEvent(CircleFocusUpdateEvent())
        } else {
            mCircleFocusListFragment?.onRetryClick()
        }
    }

    /**
     * Accumulates reading time across app lifecycle changes. A disabled event stores the current
     * time, and an enabled event adds the elapsed time and zeroes the start; for example disabled
     * at 10000 ms and enabled at 13000 ms adds 3000 to readTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppLifeCycleChange(event: AppLifecycleEvent) {
        if (event.enabled)
            readTime += System.currentTimeMillis() - logStartTime
        logStartTime = if (event.enabled) 0L else System.currentTimeMillis()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTabRefreshEvent(event: MainTabRefreshEvent) {
        // Only tabIndex 1 triggers a reload of the main list; other indexes are ignored.
        if (event.tabIndex == 1) {
            mCircleListFragment?.onRetryClick()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicWindowsEvent( event: ShowMusicWindowEvent) {
        val position = event.index
        // When a different item takes over the bubble, the previous one gets
        // RefreshCircleIndexEvent. For example, with 2 playing, an event for 5 posts 2 and then
        // records 5, while a repeat event for 5 posts nothing.
        if (playingIndex != -1 && playingIndex != position) {
            RefreshCircleIndexEvent.post(playingIndex)
        }
        playingIndex = position
        showSmallVideo()
    }

    /**
     * If a music bubble exists and the event asks for visible, the bubble is destroyed and the
     * method returns. A request for not visible rebuilds or shows the bubble, and a visible
     * request with no music bubble does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideMusicWindowEvent(event: HideMusicWindowEvent) {
        FloatWindow.get()?.let {
            if (it.view.id == R.id.cl_music_layout && event.visible) {
                FloatWindow.destroy()
                return
            }
        }
        if (!event.visible) {
            showSmallVideo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayVideoFinish( event: PlayVideoFinishEvent) {
        // Makes the next onResume skip its post-login refresh once, as onResume then sets
        // isRefreshList back to true.
        isRefreshList = false
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopMusicEvent(event: StopMusicEvent) {
        if (musicPlayer != null) {
            stopMusic()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResumeMusicEvent( event: ResumeMusicEvent) {
        if (musicPlayer != null) {
            musicPlayer.restoreMusic()
        }
    }


    /**
     * Only when the floating window holds the music layout is the music restored and the bubble
     * shown again, since the bubble's tap handler hid it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDissMissDialogMusicEvent(event: DissMissDialogMusicEvent) {
        if (musicPlayer != null) {
            FloatWindow.get()?.let {
                if (it.view.id == R.id.cl_music_layout) {
                    musicPlayer.restoreMusic()
                    FloatWindow.get().show()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCircleFocusFragmentClickLoginEvent(event: CircleFocusFragmentClickLoginEvent) {
        // Marks a login started from the followed list page, so onResume can refresh once
        // NEED_REFRESH is also set.
        loginFlag = loginFlag or FLAG_GO_LOGIN
    }

    /**
     * Clears the main tab's red dot at title index 0 and its flag together, so a rebuilt title
     * stays without the dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCircleTabUpdateEvent(event: CircleTabUpdateEvent) {
        mCommonNavigator?.titleContainer?.getChildAt(0)?.findViewById<View>(R.id.v_red)?.gone()
        isCircleTabHasUnRed = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCircleFocusTabUpdateEvent(event: CircleFocusTabUpdateEvent) {
        mCommonNavigator?.titleContainer?.getChildAt(1)?.findViewById<View>(R.id.v_red)?.gone()
        isCircleFocusTabHasUnRed = false
    }

    /**
     * Sticky, so an unread event posted before registration is still delivered when
     * onActivityCreated registers; only the flag is set here, and it is read when the titles are
     * built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onCircleTabHasUnReadEvent(event: CircleTabHasUnReadEvent) {
        isCircleTabHasUnRed = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onCircleFocusTabHasUnReadEvent(event: CircleFocusTabHasUnReadEvent) {
        // The followed tab is marked unread only when logged in; while logged out the flag is set
        // to false.
        isCircleFocusTabHasUnRed = if (PanasiaApplication.instance.isLoggedIn()) {
            true
        } else {
            false
        }
    }

    override fun onPause() {
        super.onPause()
        // Sends the time from the last onResume to now as Standing_Time; for example resume at
        // 5000 ms and pause at 65000 ms sends 60000. Both times are then reset to 0, so a pause
        // without a prior resume sends nothing.
        endTime = System.currentTimeMillis()
        if (endTime != 0L && startTime != 0L) {
            "D0101_Circle_Display".sendAnalyticsEvent {
                putLong("Standing_Time", endTime - startTime)
            }
        }
        endTime = 0L
        startTime = 0L
    }

    /**
     * Events are unregistered and the animator and floating window are released here, in onDestroy
     * rather than onDestroyView, so music events are still handled while the view is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
        rotationAnimation?.cancel()
        FloatWindow.destroy()
    }

    /**
     * Bits for loginFlag that combine with or: LOGIN 1, NEED_REFRESH 2, GO_LOGIN 4; for example 7
     * means logged in, needing refresh and having tapped login.
     */
    companion object {
        //登陆
        const val FLAG_LOGIN = 1
        //需要刷新
        const val FLAG_NEED_REFRESH = 2
        //登陆按钮点击
        const val FLAG_GO_LOGIN = 4

    }
}
