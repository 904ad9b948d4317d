package com.zennorel.panasia.ui.main.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jzvd.JZVideoPlayer
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.awe.floatwindow.FloatWindow
import com.awe.floatwindow.PermissionUtil
import com.awe.floatwindow.ScreenUtils
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.Config
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.dp
import com.zennorel.core.ext.setMarginBottom
import com.zennorel.core.ext.setMarginTop
import com.zennorel.core.util.ViewPagerUtil
import com.zennorel.ijk.IjkVideoView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.HostStrategy
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.H5Jump
import com.zennorel.panasia.ext.messageJump
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.postStickyEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.global.GlobalStatistical
import com.zennorel.panasia.global.PushMessageBean
import com.zennorel.panasia.global.impl.GlobalStatisticalImpl
import com.zennorel.panasia.ui.circle.event.CircleFocusTabHasUnReadEvent
import com.zennorel.panasia.ui.circle.event.CircleFocusUpdateEvent
import com.zennorel.panasia.ui.circle.event.CircleTabHasUnReadEvent
import com.zennorel.panasia.ui.circle.event.CircleUpdateEvent
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.queue.CircleQueue
import com.zennorel.panasia.ui.city.event.LocationChangeEvent
import com.zennorel.panasia.ui.city.event.RefreshCityEvent
import com.zennorel.panasia.ui.city.event.RefreshNewsEvent
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.ui.city.mvp.model.StatisticModel
import com.zennorel.panasia.ui.login.event.NetWorkStateEvent
import com.zennorel.panasia.ui.login.receiver.NetWorkStateReceiver
import com.zennorel.panasia.ui.main.adapter.MainViewPagerAdapter
import com.zennorel.panasia.ui.main.contract.MainContract
import com.zennorel.panasia.ui.main.event.ShowMeRedEvent
import com.zennorel.panasia.ui.main.impl.MainPresenterImpl
import com.zennorel.panasia.ui.main.model.CircleMessageUnreadModel
import com.zennorel.panasia.ui.me.bean.TaskStatus
import com.zennorel.panasia.ui.me.bean.UserInfoModel
import com.zennorel.panasia.ui.me.contract.SingInStatusContract
import com.zennorel.panasia.ui.me.contract.TaskFinishContract
import com.zennorel.panasia.ui.me.contract.UserInfoContract
import com.zennorel.panasia.ui.me.contract.impl.SingInStatusImpl
import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter
import com.zennorel.panasia.ui.me.contract.impl.UserInfoImpl
import com.zennorel.panasia.ui.me.dialog.TaskFinishActivityDialog
import com.zennorel.panasia.ui.me.dialog.TaskSucDialog
import com.zennorel.panasia.ui.me.event.LoginSingInEvent
import com.zennorel.panasia.ui.me.event.LoginStatusChangeEvent
import com.zennorel.panasia.ui.me.event.LogoutFloatWindowDestroyEvent
import com.zennorel.panasia.ui.me.event.PushExtraEvent
import com.zennorel.panasia.ui.me.event.SelectMainPositionEvent
import com.zennorel.panasia.ui.news.event.RefreshUserInfoEvent
import com.zennorel.panasia.ui.news.event.RequestPvDataEvent
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news_v2.fragment.NewsFragment
import com.zennorel.panasia.utils.FileUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.github.zackratos.ultimatebar.UltimateBar
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.tabs.TabLayout
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.eldatro.imsdk.bean.message.LMUserUnreadCountBean
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.client.LMClient
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.concurrent.TimeUnit

@LayoutRes(R.layout.activity_main)
@Presenter(MainPresenterImpl::class)
class MainActivity :
    PanasiaBaseMvpActivity<MainContract.View, MainContract.Presenter>(),
    GlobalStatistical.View, MainContract.View, SingInStatusContract.View, TaskFinishContract.View,
    UserInfoContract.View, NewsFragment.Callback,
    TabLayout.OnTabSelectedListener {

	override fun getUserInfoFinish(userInfoModel: ResultBean<UserInfoModel>) {
		checkUnRead(userInfoModel.data)
	}

	private fun checkUnRead(model: UserInfoModel?) {
		// A null model counts as zero unread messages from the user profile.
		val profileUnreadCount = model?.unreadMsgCount ?: 0
		LMClient.getUserUnreadCount(object : LMBeanCallback<LMUserUnreadCountBean>() {
			override fun gotResultSuccess(bean: LMUserUnreadCountBean?) {
				if (bean != null) {
					// This runs when the IM callback returns, which can be after toggleMeRedDot
					// below has already run with the old flag. The dot then shows the new value
					// only on the next toggle. The count on the user model counts as unread even
					// if the IM count is zero.
					showMeRed = bean.unread_count.toInt() > 0 || profileUnreadCount > 0
				}
			}

			override fun gotResultFail(code: Int, msg: String?) {

			}
		})
		toggleMeRedDot()
	}

	override fun getSingInStatusFail(msg: String) {
	}

	/**
	 * A status of 0 builds the float window with the "sing_in" tag and resets the counter to 30.
	 * The views are looked up right after build, so the layout must contain all four ids.
	 */
	override fun getSingInStatusFinish(i: Int) {
		if (i == 0) {
			countDownTime = 30
			FloatWindow
				.with(PanasiaApplication.instance)
				.setView(R.layout.sing_in_float_window_v2)
				.setWidth(ScreenUtils.dp2px(PanasiaApplication.instance, 60f))
				.setHeight(ScreenUtils.dp2px(PanasiaApplication.instance, 60f))
				.setX(0, 0.8f)
				.setY(1, 0.8f)
				.setMoveType(3, 18.dp, 18.dp)
				.setDesktopShow(false)
				.setTag("sing_in")
				.build()
			countNumber = FloatWindow.get("sing_in").view.findViewById(R.id.tv_float_window_number)
			secondS = FloatWindow.get("sing_in").view.findViewById(R.id.tv_s)
			singInTitle = FloatWindow.get("sing_in").view.findViewById(R.id.tv_sing_in_title)
			finishIcon = FloatWindow.get("sing_in").view.findViewById(R.id.iv_finish_sing_in)
			countNumber?.visible()
			secondS?.visible()
			singInTitle?.text = "浏览页面"
			countNumber?.text = "30"
			finishIcon?.gone()
			checkFloatPermission()
			countDown.start()
		}
	}

	val taskPresenter by lazy(TaskPresenterFactory())
	private val singInPresenter by lazy(SingInPresenterFactory())
	//展示数
	private var countNumber: TextView? = null
	private var secondS: TextView? = null
	private var singInTitle: TextView? = null
	private var finishIcon: ImageView? = null

	var countDownTime = 30
	override fun getTaskStatusFail() {
	}

	override fun getTaskStatusFinish(taskStatus: TaskStatus, opId: String) {
		val currentActivity = ActivityUtils.getTopActivity()
		// The all-tasks dialog is shown once per completion. The preference is set before showing,
		// and any status that is not all-complete resets it, so a later full completion shows the
		// dialog again.
		if (taskStatus.allIsCompleted == 1 && !SPUtils.getInstance().getBoolean("key_finish_every_task")) {
			SPUtils.getInstance().put("key_finish_every_task", true)
			TaskFinishActivityDialog(
				taskStatus.goldNumber,
				getString(R.string.task_finish_app_hint),
				taskStatus.allGoldNumber,
				taskStatus.allDrawNumber,
				currentActivity
			).show()
		} else {
			if (taskStatus.allIsCompleted != 1) {
				SPUtils.getInstance().put("key_finish_every_task", false)
			}
			if (taskStatus.isCompleted == 1) {
				TaskSucDialog(
					currentActivity,
					getString(R.string.task_finish_app_hint),
					"+${taskStatus.goldNumber}"
				).show()
			} else {
				// If the task is not completed, the sign-in status is requested again, which may
				// rebuild the float window.
				floatWindowSingIn()
			}
		}
	}

	override fun clickAdSuc() {
	}

	override fun clickAdError() {
	}

	override fun statisticsDeviceFinish() {
		SPUtils.getInstance().put("key_first_install", 1)
	}

	override fun statisticUserFinish(model: StatisticModel) {
		// The promo page opens only when the server ad url differs from the one this launch came
		// with. The url is then cleared so a later result always compares against an empty string.
		if (adUrl != model.ad_url) {
			PropagateActivity.start(this, detail_url = model.ad_url, title = model.name)
		}
		adUrl = ""
	}

	override fun getConfigSuccess(configModel: ResultBean<ConfigModel>) {
	}

	override fun statisticalDayActivityError() {
	}

	override fun statisticalDayActivitySuc() {
	}

	override fun statisticalDayPvError() {
	}

	override fun statisticalDayPvSuc() {
	}

	private val NEW_TAG = "new_guide_tag"
	private val globalPresenter by lazy(GlobalPresenterFactory())
	private val userPresenter by lazy(UserPresenterFactory())
	private var isHasCircleMessage = false
	private var isHasCircleFocusMessage = false
	private var endTIme: Long = 0
	private var startTIme: Long = 0
	private var adUrl: String = ""

	private var pushToken: String = ""
	private var tokenUpdated = false

	companion object {
		const val AD_URL = "ad_url"
		const val FROM_ID = "from_id"
		const val FLOATTAG = "float_tag"
		/**
		 * FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-Activity context. The ad url
		 * and from id are always put in, so hasExtra(AD_URL) is true for every launch made through
		 * this method.
		 */
		fun launch(context: Context, adUrl: String = "", fromId: Int = -1, pushMessageBean: PushMessageBean? = null) =
			Intent(context, MainActivity::class.java)
				.apply {
					if (context !is Activity) {
						addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					}
					if (pushMessageBean != null) {
						putExtra("push_extra", pushMessageBean)
					}
					putExtra(AD_URL, adUrl)
					putExtra(FROM_ID, fromId)
				}
					.run(context::startActivity)
	}

	private val signal = PublishSubject.create<Int>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		//初始化 IM sdk
		LMClient.init(PanasiaApplication.instance, HostStrategy.getConfigHost())

		FileUtil.writeLog("PushLog3", "MainActivity onCreate")
		OpenInstall.getWakeUp(intent, wakeUpAdapter)//配置唤起监听

		if (PanasiaApplication.instance.isLoggedIn()) {
			singInPresenter.getSingInStatus()
		}
		taskPresenter.attachView(this)
		singInPresenter.attachView(this)
		startTIme = System.currentTimeMillis()
		// Reads the ad url before the from-id check further down, which depends on whether adUrl
		// is blank.
		if (intent.hasExtra(AD_URL)) {
			adUrl = intent.getStringExtra(AD_URL)
		}
		CircleQueue.instance.reset()
		if (intent.hasExtra("push_extra")) {
			messageBean = intent.getParcelableExtra("push_extra")
			FileUtil.writeLog("PushLog4", "${messageBean.toString()}")
		}
		// Screen densities are published globally before any fragment is created by the adapter
		// below.
		Global.SCREEN_DENSITY_Scaled = resources.displayMetrics.scaledDensity
		Config.density = resources.displayMetrics.density
		EventBusCompat.register(this)
		globalPresenter.attachView(this)
		userPresenter.attachView(this)
		initData(savedInstanceState)
		setSwipeBackEnable(false)
		UltimateBar.newImmersionBuilder().build(this).apply()
		setStatusBarDarkFont(true)
		supportActionBar?.setDisplayHomeAsUpEnabled(false)
		supportActionBar?.setHomeButtonEnabled(false)
		pagerAdapter = MainViewPagerAdapter(this, supportFragmentManager)
		main_viewpager.adapter = pagerAdapter
		// A limit of 5 keeps all five tabs alive, so tab state and the red-dot views found through
		// getTabView stay valid.
		main_viewpager.offscreenPageLimit = 5
		tab_layout.setupWithViewPager(main_viewpager)
		tab_layout.clearOnTabSelectedListeners()
		tab_layout.addOnTabSelectedListener(this)
		setupTab()
		// Opens on tab 2. The margin tweak below lifts only that tab's custom view by 22 dp above
		// the bar.
		main_viewpager.currentItem = MainViewPagerAdapter.TAB_NEWS
		// Clipping is turned off on the tab strip and each tab, so the raised middle tab can draw
		// outside its bounds.
		val viewGroup = tab_layout.getChildAt(0)
		if (viewGroup is LinearLayout) {
			viewGroup.setClipChildren(false)
			viewGroup.setClipToPadding(false)
			val count = viewGroup.childCount
			// The range includes count, so the last index returns null from getChildAt and fails
			// the type check.
			for (i in 0..count) {
				val child = viewGroup.getChildAt(i)
				if (child is LinearLayout) {
					child.setClipChildren(false)
					child.setClipToPadding(false)
					child.setPadding(0, 0, 0, 0)
				}
			}
		}
		tab_layout.getTabAt(MainViewPagerAdapter.TAB_NEWS)?.customView?.apply {
			(layoutParams as LinearLayout.LayoutParams).topMargin = (-22).dp
		}
		if (SPUtils.getInstance().getBoolean(NEW_TAG, true)) {
			showGuideView()
		}
		if (NetworkUtils.isConnected()) {
			globalPresenter.statisticalDayActivity()
		}
		// With no stored value this reads -1, which sends control to the OpenInstall install
		// lookup. That lookup stores a from id, so it runs only until one has been saved.
		val forId = SPUtils.getInstance().getInt("sp_from_id")
		if (forId >= 0) {
			// When bit 128 is set in the stored from id, only the low four bits are kept and
			// written back before the device statistic is sent. For example, 133 (128 + 5) is
			// stored as 5, so the next launch no longer sees bit 128 and takes the other branch.
			if (forId and 128 > 0) {
				val value = forId and 15
				SPUtils.getInstance().put("sp_from_id", value)
				mPresenter.nativeStatisticalDevice()
			} else {
				// 不是 长链 并且 有广告链接 直接放行
				if (!adUrl.isNullOrBlank()) {
				} else {
					mPresenter.nativeStatisticalDevice()
				}
			}
		} else {
			// The install data is parsed only when it is not empty. A missing "fromid" or
			// "channelCode" reads as 0 through optInt, so 0 is stored and the device statistic is
			// still sent.
			OpenInstall.getInstall(object : AppInstallAdapter() {
				override fun onInstall(appData: AppData) {
					val data = appData.data
					Log.d("OpenInstall", "getInstall : installData = $appData")
					if (!appData.isEmpty) {
						val jsonObject = JSONObject(data)
						val fromId = jsonObject.optInt("fromid")
						val channelCode = jsonObject.optInt("channelCode")
						SPUtils.getInstance().put("sp_from_id", fromId)
						SPUtils.getInstance().put("sp_channel_id", channelCode.toString())
						mPresenter.nativeStatisticalDevice()
					}
				}
			})
		}
		val firebase = FirebaseInstanceId.getInstance()
		// The token is kept even when no user is logged in, so checkTokenUpdate or a login event
		// can upload it later. tokenUpdated stops repeat uploads.
		firebase.instanceId.addOnCompleteListener(OnCompleteListener<InstanceIdResult> { task ->
			if (task.isSuccessful) {
				val token = task.result?.token
				if (token != null) {
					if (!token.isNullOrBlank()) {
						LogUtils.d("MyFirebaseMsgService", "addOnCompleteListener token:${task.result?.token}")
						LogUtils.d("MyFirebaseMsgService", "addOnCompleteListener ${PanasiaApplication.instance.currentMember}")
						pushToken = task.result!!.token
						if (PanasiaApplication.instance.currentMember != null) {
							tokenUpdated = true
							mPresenter.uploadDeviceToken(task.result!!.token)
						}
					}
				}
			}
		})
		val filter = IntentFilter("action_new_token")
		val localBroadcastManager = LocalBroadcastManager.getInstance(this)
		localBroadcastManager.registerReceiver(mBroadcast, filter)
		checkNotifyStatus()
		checkIsFirstInstall()
		registerDoubleClick()
		userPresenter.getUserInfo()
	}

	private fun registerDoubleClick() {
		// Tab reselections flow through signal, and the result is delivered on the main thread to
		// postTabRefresh. The 500 ms value sets the window used for grouping taps.
		signal.buffer(signal.debounce(500, TimeUnit.MILLISECONDS)).observeOn(AndroidSchedulers.mainThread())
			.subscribe(DoubleClickTabRefresher())
	}

	private fun checkIsFirstInstall() {
		// Only a stored value of -1 sends the user statistic. statisticsDeviceFinish stores 1.
		if (SPUtils.getInstance().getInt("key_first_install") == -1) {
			mPresenter.nativeStatisticalUser(0 + 1)
		}
	}

	private fun checkNotifyStatus() {
		val manager = NotificationManagerCompat.from(this)
		val isOpened = manager.areNotificationsEnabled()
		val alreadyToOpenSetting = SPUtils.getInstance().getBoolean("key_notify_setting", false)

		// The prompt appears only once. Pressing open records the choice, but dismissing it does
		// not, so the prompt can return on a later launch.
		if (!isOpened && !alreadyToOpenSetting) {
			buildAlertContext {
				setTitle(R.string.common_warm_prompt.getString4())
				setMessage(R.string.chat_notify_notopen.getString4())
				setPositiveButtonRes(R.string.chat_elegant_open) {
					SPUtils.getInstance().put("key_notify_setting", true)
					val intent = Intent()
					// If the app notification settings screen cannot be started, the app details
					// settings screen opens instead with the same intent object.
					try {
						intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
						intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
						intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
						intent.putExtra("app_package", packageName)
						intent.putExtra("app_uid", applicationInfo.uid)
						startActivity(intent)
					} catch (e: Exception) {
						e.printStackTrace()
						intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
						intent.putExtra("package", packageName)
						startActivity(intent)
					}
				}
				setNegativeButtonRes(R.string.chat_reject, DismissDialogAction())
				show()
			}
		}
	}

	val mBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val pushToken = intent.getStringExtra("extra_new_token")
			if (!TextUtils.isEmpty(pushToken)) {
				this@MainActivity.pushToken = pushToken
				if (PanasiaApplication.instance.currentMember != null) {
					tokenUpdated = true
					mPresenter.uploadDeviceToken(pushToken)
				}
				LogUtils.d("MyFirebaseMsgService", "onReceive token:$pushToken")
			}
		}
	}

	private fun initData(savedInstanceState: Bundle?) {
		mPresenter.checkHasCircleMessage()
	}

	override fun checkHasCircleMessageFinish(model: CircleMessageUnreadModel) {
		toggleCircleRedDot(
			model.is_unread > 0 || model.focus_is_unread > 0
		)
		if (model.is_unread > 0) {
			isHasCircleMessage = true
			postStickyEvent(CircleTabHasUnReadEvent())
		}
		if (model.focus_is_unread > 0) {
			// The focus flag is set only for logged-in users. A guest never gets the focus sticky
			// event.
			isHasCircleFocusMessage = PanasiaApplication.instance.isLoggedIn() && model.focus_is_unread > 0
			if (isHasCircleFocusMessage) {
				postStickyEvent(CircleFocusTabHasUnReadEvent())
			}
		}
		// Keeps the circle dot flag equal to the OR of the two sources. The same expression is
		// recomputed wherever either source changes.
		showCircleUnreadRedDot = if (isHasCircleMessage || isHasCircleFocusMessage) true else false
	}

	//显示引导页
	private fun showGuideView() {
		NewbieGuide.with(this)
			.setLabel(NEW_TAG)
			.anchor(ll_root)
			.addGuidePage(
				GuidePage.newInstance()
					.setLayoutRes(R.layout.page_news_guide)
					.setOnLayoutInflatedListener { view, controller ->
						view.findViewById<ImageView>(R.id.iv_skip).setOnClickListener(GuideSkipListener(view, controller))
					}
			)
			.addGuidePage(
				GuidePage.newInstance()
					.setLayoutRes(R.layout.page_city_guide)
					.setOnLayoutInflatedListener { view, controller ->
						view.findViewById<ImageView>(R.id.iv_skip).setOnClickListener(GuideSkipListener(view, controller))
					}
			)
			.addGuidePage(
				GuidePage.newInstance()
					.setLayoutRes(R.layout.page_send_news_guide)
					.setOnLayoutInflatedListener { view, controller ->
						view.findViewById<ImageView>(R.id.iv_skip).setOnClickListener(GuideSkipListener(view, controller))
					}
			)
			.addGuidePage(
				GuidePage.newInstance()
					.setLayoutRes(R.layout.page_switch_channel_guide)
					.setOnLayoutInflatedListener { view, controller ->
						view.findViewById<ImageView>(R.id.iv_skip).setOnClickListener(GuideSkipListener(view, controller))
					}
			)
			.addGuidePage(
				GuidePage.newInstance()
					.setLayoutRes(R.layout.page_no_like_guide)
					.setOnLayoutInflatedListener { view, controller ->
						view.findViewById<ImageView>(R.id.iv_skip).setOnClickListener(GuideSkipListener(view, controller))
					}
			)
			.addGuidePage(
				GuidePage.newInstance()
					.setLayoutRes(R.layout.page_filter_country_guide)
			)
			.setOnGuideChangedListener(object : OnGuideChangedListener {
				override fun onShowed(controller: Controller?) {
					LogUtils.d("red_wall_showGuideView", "onShowed")
				}

				// The guide is marked as seen only when it is removed, so closing the app
				// mid-guide shows it again next launch.
				override fun onRemoved(controller: Controller?) {
					SPUtils.getInstance().put(NEW_TAG, false)
				}
			})
			.setOnPageChangedListener(GuidePageChangeLogger())
			.show()
	}


	/**
	 * Use time is measured from onCreate or onRestart. clearRecord then zeroes both stamps and the
	 * depth keys, so each stop reports one session.
	 */
	override fun onStop() {
		super.onStop()
		LogUtils.d("redwall_main_onDestroy", "---->>>>>onDestroy<<<<----")
		endTIme = System.currentTimeMillis()
		val useTime = endTIme - startTIme
		"A0302_Max_Visit_Depth".sendAnalyticsEvent(MaxVisitDepthParams())
		"A0303_Accumulation_Visit_Depth".sendAnalyticsEvent(TotalVisitDepthParams())
		"A0304_Use_Time".sendAnalyticsEvent(UseTimeParams(useTime))
		clearRecord()
		// The timer is touched only when the whole app has left the foreground, not on a switch
		// between activities.
		if (!PanasiaApplication.instance.isAppForeground) {
			countDown.pause()
		}
	}

	override fun onRestart() {
		super.onRestart()
		startTIme = System.currentTimeMillis()
		countDown.resume()
	}

	override fun onPause() {
		super.onPause()
		if (!PanasiaApplication.instance.isAppForeground) {
			LocationChangeEvent.cancelLocation()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		CircleQueue.instance.shutDownNow()
		taskPresenter.detachView()
		singInPresenter.detachView()
		if (PanasiaApplication.instance.isLoggedIn()) {
			countDown.stop()
		}
		globalPresenter.detachView()
		userPresenter.detachView()
		unregisterReceiver(netWorkStateReceiver)
		EventBusCompat.unregister(this)
		val manager = LocalBroadcastManager.getInstance(this)
		manager.unregisterReceiver(mBroadcast)
		wakeUpAdapter = null
	}

	private fun clearRecord() {
		SPUtils.getInstance().remove("max_depth_tag")
		SPUtils.getInstance().remove("total_depth_tag")
		endTIme = 0
		startTIme = 0
	}

	override fun onTabUnselected(tab: TabLayout.Tab?) {
	}

	/**
	 * Each reselect is pushed into the double-click stream. Reselecting the news tab, index 2,
	 * also triggers a news refresh at once.
	 */
	override fun onTabReselected(tab: TabLayout.Tab) {
		signal.onNext(tab.position)
		if (tab.position == MainViewPagerAdapter.TAB_NEWS) {
			RefreshNewsEvent.post()
		}
		LogUtils.d("red_wall_onTabSelected", "onTabReselected===>>${tab.position}")
	}

	/**
	 * Tab 0 swaps its icon between the selected and unselected channel icons, falling back to the
	 * built-in drawables when the url is blank. It also gets a 60 top margin that every other tab
	 * resets to 0.
	 */
	override fun onTabSelected(tab: TabLayout.Tab) {
		if (tab.position == MainViewPagerAdapter.TAB_ME) {
			RefreshUserInfoEvent.newUserInfo()
		}

		val tabView = pagerAdapter.getTabView(MainViewPagerAdapter.TAB_CHANNEL)
		val imageView: ImageView = tabView.findViewById(R.id.iv_tab)
		if (tab.position == MainViewPagerAdapter.TAB_CHANNEL) {
			if (channel?.after_click_icon.isNullOrBlank()) {
				imageView.setImageResource(R.drawable.ic_main_default)
			} else {
				channel?.after_click_icon?.apply {
					loadGlideUrl(imageView)
				}
			}
			main_viewpager.setMarginTop(60)
			"B0101_City_Service_Display".sendAnalyticsEvent(EnterTimeParams())
			RefreshCityEvent.post()
		} else {
			if (channel?.before_click_icon.isNullOrBlank()) {
				imageView.setImageResource(R.drawable.ic_main_default_unselect)
			} else {
				channel?.before_click_icon?.apply {
					loadGlideUrl(imageView)
				}
			}
			main_viewpager.setMarginTop(0)
		}
		main_viewpager.setMarginBottom(120)
		// The circle dot is recalculated only when it was shown and the circle tab, index 1, is
		// chosen.
		if (showCircleUnreadRedDot && tab.position == MainViewPagerAdapter.TAB_CIRCLE) {
			showCircleUnreadRedDot = if (isHasCircleMessage || isHasCircleFocusMessage) true else false
			toggleCircleRedDot(showCircleUnreadRedDot)
		}
		// Leaving the news tab calls the player static before the page switches.
		if (tab.position != MainViewPagerAdapter.TAB_NEWS) {
			JZVideoPlayer.releaseAllVideos()
		}
		LogUtils.d("red_wall_onTabSelected", "onTabSelected===>>${tab.position}")
		main_viewpager.setCurrentItem(tab.position, false)
	}

	/**
	 * The first bottom-nav channel (the one the pager adapter shows as tab 0) is read once. Index
	 * changes after the first access are not seen.
	 */
	val channel: ChannelListBean? by lazy(FirstBottomNavChannelReader())
	private lateinit var pagerAdapter: MainViewPagerAdapter

	private var mLastClick: Long = 0
	/**
	 * Builds a state list where the selected state uses after_click_icon at 40 dp and the
	 * unselected state uses before_click_icon. Each Glide load adds its state only when it
	 * finishes.
	 */
	fun changeIcon(imageView: ImageView, scale: Boolean) {
		val bitDrawable = StateListDrawable()
		if (scale) {
			Glide.with(this).asDrawable()
				.load(if (channel?.after_click_icon.isNullOrBlank()) R.drawable.ic_main_default_unselect else channel?.after_click_icon)
				.placeholder(R.drawable.ic_main_default)
				.into(object : SimpleTarget<Drawable>() {
					override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
						resource.setBounds(0, 0, 40.dp, 40.dp)
						bitDrawable.addState(intArrayOf(android.R.attr.state_selected), resource)
						imageView.setImageDrawable(bitDrawable)
					}
				})
		} else {
			Glide.with(this).asDrawable()
				.load(if (channel?.before_click_icon.isNullOrBlank()) R.drawable.ic_main_default else channel?.before_click_icon)
				.into(object : SimpleTarget<Drawable>() {
					override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
						bitDrawable.addState(intArrayOf(-android.R.attr.state_selected), resource)
						imageView.setImageDrawable(bitDrawable)
					}
				})
		}
	}

	private fun setupTab() {
		// The loop includes pagerAdapter.count. getTabAt returns null past the end, so the extra
		// index does nothing.
		for (index in 0..pagerAdapter.count) {
			tab_layout.getTabAt(index)?.customView = pagerAdapter.getTabView(index)
		}
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		intent?.apply {
			// A from id of -1 is the launch default and means no attribution, so only non-negative
			// ids resend the device statistic.
			if (hasExtra(FROM_ID) && getIntExtra(FROM_ID, -1) > -1) {
				mPresenter.nativeStatisticalDevice()
			}
			if (hasExtra("push_extra")) {
				val pushMessageBean = getParcelableExtra<PushMessageBean>("push_extra")
				if (pushMessageBean != null) {
					// An empty fromNewsId maps to 0. A non-numeric id makes parseInt throw.
					this@MainActivity.messageJump(
						pushMessageBean.type,
						pushMessageBean.foreignId,
						pushMessageBean.memberId,
						pushMessageBean.newsType,
						filterType = if (pushMessageBean.fromNewsId.isNotEmpty()) Integer.parseInt(pushMessageBean.fromNewsId) else 0
					)
				}
			}
		}
		OpenInstall.getWakeUp(intent, wakeUpAdapter)
	}

	override fun onBackPressed() {
		val fragment: Fragment? = ViewPagerUtil.getCurrentFragment(main_viewpager)
		// The video player handles back first. Then, on the news tab, an open search drawer is
		// closed. Only after that does the two-second double press exit.
		if (!JZVideoPlayer.backPress()) {
			if (main_viewpager.currentItem == MainViewPagerAdapter.TAB_NEWS) {
				// The cast assumes page 2 is always a NewsFragment.
				val sFragment = fragment as NewsFragment
				if (sFragment.isSeacherOpen()) {
					sFragment.closeDrawer()
					return
				}
			}
			if (System.currentTimeMillis() - mLastClick > 2000) {
				ToastUtils.showShort(R.string.press_again_to_exit_the_app)
				mLastClick = System.currentTimeMillis()
			} else {
				super.onBackPressed()
			}
		}
	}

	/**
	 * This is nulled in onDestroy, so wake-up calls made after destruction receive a null adapter.
	 */
	var wakeUpAdapter: AppWakeUpAdapter? = object :
		AppWakeUpAdapter() {
		override fun onWakeUp(appData: AppData) {
			val data = appData.data
			Log.d("OpenInstall", "getWakeUp : wakeupData = $appData")
			if (!appData.isEmpty) {
				//获取渠道数据
				val jsonObject = JSONObject(data)
				val fromId = jsonObject.optInt("fromid")
				val channelCode = jsonObject.optInt("channelCode")
				val newsId = jsonObject.optString("id")
				val type = jsonObject.optInt("type")
				val newsType = jsonObject.optInt("news_type")
				// A wake-up payload without an "id" is treated as channel attribution and
				// overwrites the stored from id and channel. A payload with an id opens the H5
				// page and leaves the stored attribution as it is.
				if (newsId.isEmpty()) {
					SPUtils.getInstance().put("sp_channel_id", channelCode.toString())
					SPUtils.getInstance().put("sp_from_id", fromId)
					mPresenter.nativeStatisticalDevice()
				} else {
					this@MainActivity.H5Jump(type, newsId, newsType)
				}
			}
		}
	}

	/**
	 * Uploads a pending token once a user exists. After one upload no other upload happens through
	 * this path.
	 */
	override fun checkTokenUpdate() {
		if (tokenUpdated) {
			return
		}
		if (PanasiaApplication.instance.currentMember != null && pushToken.isNotEmpty()) {
			LogUtils.d("MyFirebaseMsgService", "checkTokenUpdate")
			tokenUpdated = true
			mPresenter.uploadDeviceToken(pushToken)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The circle queue is shut down here as well as in onDestroy, so it stops when state may
		// be saved ahead of a kill.
		CircleQueue.instance.shutDownNow()
		LogUtils.d("red_wall_main", "onSaveInstanceState")
	}

	private fun toggleCircleRedDot(showRedDot: Boolean) {
		val circleTabView = pagerAdapter.getTabView(MainViewPagerAdapter.TAB_CIRCLE)
		if (showRedDot) {
			circleTabView.findViewById<View>(R.id.v_red).visible()
		} else {
			circleTabView.findViewById<View>(R.id.v_red).gone()
		}
	}

	private var messageBean: PushMessageBean? = null

	//是否要显示圈子的未读标志
	private var showCircleUnreadRedDot = false

	//首页要显示我的未读标志
	private var showMeRed = false
	private var netWorkStateReceiver: NetWorkStateReceiver? = null

	override fun onResume() {
		// The network receiver is registered once and kept across resumes until onDestroy
		// unregisters it.
		if (netWorkStateReceiver == null) {
			netWorkStateReceiver = NetWorkStateReceiver()
			val filter = IntentFilter()
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
			registerReceiver(netWorkStateReceiver, filter)
		}
		// A push bean from the launch intent is handled on the first resume and then cleared, so
		// it opens only once.
		val messageBean = this.messageBean
		if (messageBean != null) {
			messageJump(
				messageBean.type,
				messageBean.foreignId,
				messageBean.memberId,
				messageBean.newsType,
				filterType = if (messageBean.fromNewsId.isNotEmpty()) Integer.parseInt(messageBean.fromNewsId) else 0
			)
		}
		this.messageBean = null
		super.onResume()
		countDown.resume()
	}

	/**
	 * The timer runs for 30000 ms with a 1000 ms step, which matches the 30 in countDownTime.
	 * Change both together.
	 */
	private var initTime: Long = 30000
	var countDown = CountDownTimerSupport(initTime, 1000).apply {
		setOnCountDownTimerListener(object : OnCountDownTimerListener {
			override fun onTick(millisUntilFinished: Long) {
				countDownOnTick()
			}

			override fun onFinish() {
				countDownOnFinish()
			}

			override fun onCancel() {
			}
		})
	}

	/**
	 * The counter starts at 30 and drops by one per tick. While it is still zero or above, the
	 * number is shown. Once it goes below zero, the finished state is shown in place of the
	 * number.
	 */
	private fun countDownOnTick() {
		countDownTime -= 1
		if (countDownTime >= 0) {
			countNumber?.text = "$countDownTime"
		} else {
			countNumber?.gone()
			secondS?.gone()
			singInTitle?.text = "浏览完成"
			finishIcon?.visible()
		}
	}

	/**
	 * Reports the sign-in task with id "12", switches the window to the finished look, then
	 * destroys it. The views are still referenced afterwards and are set again on the next build.
	 */
	private fun countDownOnFinish() {
		taskPresenter.getTaskStatus(12.toString(), "", 0)
		countNumber?.gone()
		secondS?.gone()
		singInTitle?.text = "浏览完成"
		finishIcon?.visible()
		FloatWindow.destroy("sing_in")
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: RequestPvDataEvent) {
		if (this.isFinishing) return
		globalPresenter.statisticalDayActivity(event.startTime, event.endTime)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onLoginStateChange(event: LoginStatusChangeEvent) {
		// requireLogin is called with login set to false. The callback re-uploads the known token
		// and, on auto-login with a network, sends a day-activity statistic with start and end
		// both set to now in seconds.
		PanasiaApplication.instance.requireLogin(needLogin = false, block = {
			if (PanasiaApplication.instance.currentMember != null && pushToken.isNotEmpty()) {
				tokenUpdated = true
				LogUtils.d("MyFirebaseMsgService", "onLoginStateChange token:$pushToken")
				mPresenter.uploadDeviceToken(pushToken)
			}
			if (event.isAutoLogin && NetworkUtils.isConnected()) {
				globalPresenter.statisticalDayActivity(
					(System.currentTimeMillis() / 1000).toString(), (System.currentTimeMillis() / 1000).toString()
				)
			}
		})
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: NetWorkStateEvent) {
		val application = PanasiaApplication.instance
		// State 0 restarts a floating small video at its last position by releasing and reloading
		// the same uri. While nobody is signed in, it then tries the token sign-in on the IO
		// dispatcher.
		if (event.state == 0) {
			if (FloatWindow.get() != null) {
				val itemView = FloatWindow.get().view
				if (itemView.id == R.id.small_video_root) {
					val videoView = FloatWindow.get().view.findViewById(R.id.small_video_view) as IjkVideoView
					val ijk = videoView.getijkMediaPlayer()
					val currentPos = ijk?.currentPosition ?: 0L
					val uri = videoView.uri
					videoView.release(false)
					videoView.setVideoURI(uri)
					videoView.play()
					videoView.seekTo(currentPos.toInt())
					videoView.setOnCompletionListener {
						videoView.release(false)
					}
				}
			}
			if (!application.isLoggedIn()) {
				GlobalScope.launch(Dispatchers.IO) {
					onEventTokenLogin(application)
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onSelectMainPositionEvent(event: SelectMainPositionEvent) {
		main_viewpager.setCurrentItem(event.position, false)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onReceivePushExtraEvent(event: PushExtraEvent) {
		val pushMessageBean = event.extra
		messageJump(
			pushMessageBean.type,
			pushMessageBean.foreignId,
			pushMessageBean.memberId,
			pushMessageBean.newsType,
			filterType = if (pushMessageBean.fromNewsId.isNotEmpty()) Integer.parseInt(pushMessageBean.fromNewsId) else 0
		)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onReceiveCircleUpdateEvent(event: CircleUpdateEvent) {
		isHasCircleMessage = false
		showCircleUnreadRedDot = if (isHasCircleMessage || isHasCircleFocusMessage) true else false
		toggleCircleRedDot(showCircleUnreadRedDot)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onReceiveCircleFocusUpdateEvent(event: CircleFocusUpdateEvent) {
		isHasCircleFocusMessage = false
		showCircleUnreadRedDot = if (isHasCircleMessage || isHasCircleFocusMessage) true else false
		toggleCircleRedDot(showCircleUnreadRedDot)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMeRedEvent(event: ShowMeRedEvent) {
		showMeRed = event.showRed
		toggleMeRedDot()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onStartSingIn(event: LoginSingInEvent) {
		floatWindowSingIn()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun destroyFloatWindow(event: LogoutFloatWindowDestroyEvent) {
		// The float window is destroyed only when it exists and is showing.
		val floatWindow = FloatWindow.get("sing_in")
		if (floatWindow != null && floatWindow.isShowing) {
			FloatWindow.destroy("sing_in")
			countDown.stop()
		}
	}

	private fun floatWindowSingIn() {
		singInPresenter.getSingInStatus()
	}

	private fun toggleMeRedDot() {
		val meTabView = pagerAdapter.getTabView(MainViewPagerAdapter.TAB_ME)
		if (showMeRed) {
			meTabView.findViewById<View>(R.id.v_red).visible()
		} else {
			meTabView.findViewById<View>(R.id.v_red).gone()
		}
	}

	override fun showBottomBarLayout() {
		fl_bottom.visible()
		iv_bottom.visible()
		tab_layout.visible()
	}

	override fun hideBottomBarLayout() {
		fl_bottom.gone()
		iv_bottom.gone()
		tab_layout.gone()
	}

	private fun checkFloatPermission() {
		// Without overlay permission, a dialog asks the user to grant it and the window is not
		// shown. With permission, the window built under "sing_in" is shown.
		if (!PermissionUtil.hasPermission(PanasiaApplication.instance)) {
			AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
				.setTitle(R.string.app_name.getString4() + "需要在应用设置中开启悬浮窗权限，是否前往开启权限？")
				.setPositiveButton(
					"是的", HideSignInWindowListener()
				)
				.setNegativeButton("取消", null).show()
		} else {
			FloatWindow.get("sing_in").apply {
				show()
			}
		}
	}
}
