/*
 * Runs the app's splash screen, in one of two modes chosen by the boolean extra read into isAd. In
 * normal mode it asks for runtime permissions on the first resume and reports the result to the
 * presenter; the presenter's version-check callbacks then lead to initData, which starts the
 * countdown and the login. In ad mode it only shows ads and the countdown, then closes and posts
 * RefreshNewsEvent. Presenter callbacks feed the ad pages and countdown ticks back into the
 * ViewPager and skip label. notCheckPermission is shared with an EventBus subscriber that re-arms
 * the permission request for the next resume.
 */
package com.zennorel.panasia.ui.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.ActivityStack
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.openBrowser
import com.zennorel.core.util.AwesomeUtils
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.component.BaseFragmentAdapter
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.event.AppLifecycleEvent
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.ui.city.event.RefreshNewsEvent
import com.zennorel.panasia.ui.login.fragment.AdvertiseFragment
import com.zennorel.panasia.ui.login.model.AdvertiseModel
import com.zennorel.panasia.ui.login.model.VersionModel
import com.zennorel.panasia.ui.main.contract.SplashContract
import com.zennorel.panasia.ui.main.impl.SplashPresenterImpl
import com.zennorel.panasia.ui.me.dialog.VersionUpDataDialog
import com.zennorel.panasia.utils.ChannelUtil
import com.zennorel.panasia.utils.Utils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.github.zackratos.ultimatebar.UltimateBar
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(com.zennorel.panasia.R.layout.activity_splash)
@Presenter(SplashPresenterImpl::class)
class SplashActivity : PanasiaBaseMvpActivity<SplashContract.View, SplashContract.Presenter>(), AdvertiseFragment.Callback, SplashContract.View {
    /**
     * Holds the intent extra key, the dialog argument keys and RANGE_TIME_CHANGE, which is both
     * the default countdown length and the number of ticks spent on each ad page.
     */
    companion object {
        /**
         * tag
         */
        const val AD_TYPE = "ad_type_tag"

        /**
         * 版本升级弹窗tag
         */
        const val DIALOG_VERSION_TAG = "dialog_version_tag"
        /**
         * 初始化跳转时间
         */
        const val RANGE_TIME_CHANGE = 3

        /**
         * 版本升级弹窗key参数
         */
        const val DIALOG_VERSION_NUMBER = "dialogVersionNumber"
        const val DIALOG_VERSION_CONTENT = "dialogVersionContent"
        const val DIALOG_VERSION_LEFT_BUTTON = "dialogVersionLeftButton"
        const val DIALOG_VERSION_RIGHT_BUTTON = "dialogVersionRightButton"

        /**
         * 跳转到开屏页
         */
        fun start(context: Context, isAd: Boolean = false) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(AD_TYPE, isAd)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val viewPager by lazy { findViewById<ViewPager>(com.zennorel.chat.R.id.view_pager) }
    private val tvSkip by lazy { findViewById<TextView>(com.zennorel.panasia.R.id.tv_skip) }
    /**
     * Reads false when the extra is absent, so any launch that does not go through start with isAd
     * set runs the normal startup.
     */
    private val isAd by lazy { intent.getBooleanExtra(AD_TYPE, false) }
    /**
     * Stays null until the ad list arrives, and internalTimeSuccess stops early while it is null.
     */
    private var fragmentAdapter: BaseFragmentAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        // Replaces the field's default with the stored countdown length, falling back to
        // RANGE_TIME_CHANGE when nothing has been saved.
        startTime = SPUtils.getInstance().getInt("splash_time_tag", RANGE_TIME_CHANGE)
        if (android.os.Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // No MainActivity on the stack means a cold start, so only then is the stored channel id
        // reset.
        val instance = ActivityStack.getInstance().findActivity(MainActivity::class.java)
        if (instance == null) {
            checkChannel()
        }
        // Status bar configuration
        UltimateBar.newImmersionBuilder().build(this).apply()
        // With MainActivity already open, a normal-mode splash has nothing to show and closes
        // before any view work.
        if (instance != null && !isAd) {
            finish()
            return
        }
        LogUtils.d("red_wall_spla", "RANGE_TIME_JUMP-->$startTime")
        tvSkip.text = com.zennorel.panasia.R.string.splash_skip.getStringFormat(startTime.toString())
        // Skipping checks the version and leaves at once, without waiting for the countdown.
        tvSkip.setOnClickListener {
            mPresenter.checkVersion()
            gotoHome()
        }
        // Normal mode only fetches ads here and starts the countdown later in initData; ad mode
        // starts both now.
        if (!isAd) {
            mPresenter.getAdvertisement(UIUtil.getScreenWidth(), UIUtil.getScreenHeight())
        } else {
            initAd()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the request, so the extra onResume that follows the
        // permission dialog does not ask again.
        if (notCheckPermission && !isAd) {
            notCheckPermission = false
            initPermission()
        }
    }


    /**
     * 检查是否预置渠道
     */
    private fun checkChannel() {
        // Only a positive stored id is reset to 0; zero or negative values are left as they are.
        if (SPUtils.getInstance().getInt("sp_from_id") > 0) {
            SPUtils.getInstance().put("sp_from_id", 0)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * 是否第一次检查权限， true未检查，false已检查
     */
    private var notCheckPermission = true

    /**
     * 定位的经纬度
     */
    private var lngLat: Pair<String, String>? = null
    private fun initAd() {
        val widthPixels = UIUtil.getScreenWidth()
        val heightPixels = UIUtil.getScreenHeight()
        mPresenter.getAdvertisement(widthPixels, heightPixels)
        mPresenter.internalTime(startTime)
    }


    /**
     * Empty strings stand in when no location is known; login is requested only in normal mode.
     */
    private fun initData(latitude: String = "", longitude: String = "") {
        val widthPixels = UIUtil.getScreenWidth()
        val heightPixels = UIUtil.getScreenHeight()
        mPresenter.getAdvertisement(widthPixels, heightPixels)
        mPresenter.internalTime(startTime)
        if (!isAd) {
            mPresenter.login(latitude, longitude)
        }
    }

    override fun onLoginSuccess() {

    }

    /**
     * Unlike gotoHome, this checks the version and closes without launching MainActivity.
     */
    override fun disposeGoHome() {
        mPresenter.checkVersion()
        finish()
    }

    /**
     * 处理版本更新
     */
    fun dealWithVersion(data: VersionModel) {
        // An update_status of 2 makes the update mandatory: the left button then reads cancel and
        // closes the activity instead of continuing startup.
        val isAlwaysUpdata = (data.update_status == 2)
        val downloadUrl = data.download_url
        val dialog = VersionUpDataDialog()
        val bundle = Bundle()
        bundle.putString(DIALOG_VERSION_NUMBER, data.version)
        bundle.putString(DIALOG_VERSION_CONTENT, data.tip)
        bundle.putString(DIALOG_VERSION_LEFT_BUTTON,
            getString(if (isAlwaysUpdata)
                com.zennorel.panasia.R.string.cancel_update
            else
                com.zennorel.panasia.R.string.dialog_button_refuse)
        )
        bundle.putString(DIALOG_VERSION_RIGHT_BUTTON, getString(com.zennorel.panasia.R.string.dialog_button_updata))
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, DIALOG_VERSION_TAG)
        // Both buttons go through this listener; for a mandatory update the right button leaves
        // the dialog open, so the user cannot continue.
        dialog.setListener(object : VersionUpDataDialog.DoubleDialogEnsureClickListener {

            override fun onLeftClick() {
                if (isAlwaysUpdata) {
                    finish()
                } else {
                    initConfig()
                    dialog.dismiss()
                }
            }

            override fun onRightClick() {
                if (!isAlwaysUpdata) {
                    initConfig()
                }
                // Huawei ROMs are sent to the app market by package name; every other ROM opens
                // the download URL in a browser.
                if (RomUtils.isHuawei()) {
                    val packageName = packageName
                    Utils.openMarket(this@SplashActivity, packageName)
                } else {
                    downloadUrl.openBrowser(this@SplashActivity)
                }
            }
        })
        // Back and outside taps cannot dismiss the dialog, so every exit goes through one of the
        // two buttons.
        dialog.isCancelable = false
    }

    /**
     * 检查更新失败
     */
    override fun checkVersionFail() {
        // A failed check still continues startup, with no location passed to login.
        initData()
    }

    override fun checkVersionSuccess(data: VersionModel) {
        // Reads the location here if the permission path has not already stored one.
        if (lngLat == null) {
            lngLat = newsHelper.getLocation()
        }
        // No dialog when the status is 0 or there is no URL; for example, status 1 with a URL
        // shows the optional dialog with the refuse label.
        if (data.update_status == 0 || data.download_url.isNullOrBlank()) {
            initConfig()
        } else {
            dealWithVersion(data)
        }
    }


    private fun initConfig() {
        if (lngLat != null) {
            // A null coordinate becomes an empty string, so initData always gets two non-null
            // values.
            initData(lngLat?.first?.let { it } ?: "", lngLat?.second?.let { it } ?: "")
        } else {
            initData()
        }
    }


    /**
     * The skip label is shown only when at least one ad came back.
     */
    override fun getAdvertisementSuccess(list: List<AdvertiseModel>) {
        if (list.isNotEmpty()) {
            tvSkip.show()
        } else {
            tvSkip.gone()
        }
        val fragments = mutableListOf<AdvertiseFragment>()
        list.forEach {
            fragments.add(AdvertiseFragment.newInstance(it))
        }
        fragmentAdapter = BaseFragmentAdapter(fragments, supportFragmentManager)
        // A page limit equal to the page count keeps every ad fragment alive while the pager
        // auto-advances.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = fragmentAdapter
    }

    private var startTime = RANGE_TIME_CHANGE

    override fun internalTimeSuccess(position: Int) {
        LogUtils.d("red_wall_spl", "internalTimeSuccess-->$position")
        // Shows the remaining count, e.g. startTime 5 and position 2 show 3.
        tvSkip.text = com.zennorel.panasia.R.string.splash_skip.getStringFormat((startTime - position).toString())
        val adapter = fragmentAdapter ?: return
        // Each page lasts RANGE_TIME_CHANGE ticks and the index is clamped to the last page, e.g.
        // position 7 with two ads gives min(7 / 3, 1) = 1.
        val currentPosition = Math.min(position / RANGE_TIME_CHANGE, adapter.count - 1)
        viewPager.setCurrentItem(currentPosition, true)
    }

    override fun gotoGuide() {
        GuideActivity.start(this)
    }

    /**
     * Ad mode only closes and asks the news list to refresh, because MainActivity is already
     * running underneath.
     */
    override fun gotoHome() {
        if (isAd) {
            finish()
            RefreshNewsEvent.post()
        } else {
            MainActivity.launch(this)
            finish()
        }
    }

    /**
     * Granted and denied both mark the check as done and notify the presenter, but only the
     * granted branch reads the location.
     */
    private fun initPermission() {
        val PERMISSIONS = arrayOf(
            "android.permission.INTERNET",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION")
        val instance = AndPermission.with(this)
        instance.runtime()
            .permission(*PERMISSIONS.toList().toTypedArray()).onGranted(
                Action<List<String>> {
                    notCheckPermission = false
                    lngLat = newsHelper.getLocation()
                    mPresenter.onPermissionResult()
                    LogUtils.d("red_wall_" + "initCurrentProcess", "========>>>>>>>id:" + ChannelUtil.getChannelId(this))
                }).onDenied(
            Action<List<String>> {
                notCheckPermission = false
                mPresenter.onPermissionResult()
                LogUtils.d("red_wall_" + "initCurrentProcess", "========>>>>>>>id:" + ChannelUtil.getChannelId(this))
            }).start()
    }

    /**
     * Delivered on the main thread; an enabled event re-arms the permission request for the next
     * onResume, which still runs it only in normal mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppLifeCycleChange(event: AppLifecycleEvent) {
        if (event.enabled) {
            notCheckPermission = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }
}
