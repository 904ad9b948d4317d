/*
 * Tracks activity lifecycle events for the whole app: opening MainActivity starts a token login on
 * an IO coroutine, and coming back after more than five minutes in the background either reopens
 * the splash screen or posts a news refresh. tryTokenLogin passes the stored device country code
 * to tokenLogin, stores the returned member, seeds the news channels, posts a login change event,
 * then makes sure the IM SDK client is logged in. On API errors it either logs out fully (codes
 * 4001 and 4002) or disables notifications and sets a fallback request token, and while offline it
 * restores cached ad index ids. onActivityStopped and onActivityResumed share backgroundTimeMillis
 * and inBackground: a stop records the time only once the app has left the foreground, and the
 * next resume reads it and then clears it.
 */
package com.zennorel.panasia.global

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.city.event.RefreshNewsEvent
import com.zennorel.panasia.ui.login.model.UserData
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.main.activity.SplashActivity
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.me.event.LoginStatusChangeEvent
import com.zennorel.panasia.ui.news.event.BackgroundEvent
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.CountryBean
import com.zennorel.panasia.ui.news.model.IndexBean
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.callback.LMApiCallback
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.client.LMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.security.SecureRandom

class GlobalActionHandler : Application.ActivityLifecycleCallbacks {

    /**
     * Incremented on every activity creation, whatever the activity type.
     */
    private var createdCount = 0
    private var aliveCount = 0

    /**
     * Set true in onActivityStopped once the app has left the foreground, and cleared again in
     * onActivityResumed.
     */
    var inBackground = false
    /**
     * Wall-clock time of the last background stop; 0 means no background period is pending, which
     * lets onActivityResumed skip the timeout check.
     */
    private var backgroundTimeMillis = 0L

    companion object {
        /**
         * Five minutes in milliseconds (5 * 60 * 1000 = 300000); a longer background period
         * triggers a splash reopen or a news refresh on resume.
         */
        const val CACHE_TIMEOUT_MS = 5 * 60 * 1000
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // GlobalScope is not tied to the activity, so the login can finish even if MainActivity
        // goes away, and Dispatchers.IO keeps the network calls off the main thread.
        if (activity is MainActivity) {
            //打开mainActivity就尝试登录
            GlobalScope.launch(Dispatchers.IO) { tryTokenLogin() }
        }
        createdCount++
    }

    /**
     * Loads the remote channel index only when none is cached and a location is known; it resolves
     * the country from the location pair, stores its code, then fetches channels and areas for it,
     * and any failure here, including a null response hitting !!, ends the load with nothing
     * saved.
     */
    private suspend fun newsIndex() {
        if (newsHelper.getRemoteIndexBean() != null) return
        newsHelper.getLocation()?.let { location ->
            var resultBean: ResultBean<IndexBean>
            try {
                val country = panasiaCoroutinesService.getCountry(
                    location.first,
                    location.second
                )!!.data as CountryBean
                newsHelper.setCountryCode(country.country)
                resultBean = panasiaCoroutinesService.getChannelAndArea(country.country)!!
            } catch (e: Exception) {
                return
            }
            // A failure while storing the fetched index is swallowed.
            try {
                newsHelper.setRemoteIndexBean(resultBean.data)
            } catch (e: Exception) {
                //ignore
            }
        }
    }

    /**
     * token登录
     */
    suspend fun tryTokenLogin() {
        val country = SPUtils.getInstance().getString("sp_device_country_code")
        // With no stored country code there is nothing to send, so the method returns before any
        // network call.
        if (country.isBlank()) return
        try {
            val result = tokenLogin(country)
            // The member is stored on the application instance, then the channels are seeded from
            // the same response, with show_countrys falling back to an empty string when it is
            // null.
            PanasiaApplication.instance.currentMember = result.memberInfo

            ChannelManager.instance.initNewsChannel(
                result.newsChannelList,
                result.areaList,
                result.selectNewsChannel,
                result.memberInfo.show_countrys ?: ""
            )
            postEvent(LoginStatusChangeEvent())
            PanasiaApplication.instance.isNotificationsEnabled = true

            //SDK 登录
            if (!LMClient.isLogin()) {
                sdkLogin(result.memberInfo)
            } else {
                LMClient.refreshToken(object : LMBeanCallback<LMUserBean>() {
                    override fun gotResultSuccess(t: LMUserBean?) {
                    }

                    override fun gotResultFail(errorCode: Int, errorMsg: String?) {
                        if (errorCode == 1005) {
                            sdkLogin(result.memberInfo)
                        }
                    }
                })
            }
            LogUtils.d("red_wall", "tryTokenLogin:${PanasiaApplication.instance.isNotificationsEnabled}")
        } catch (e: Exception) {
            e.apiError {
                // Codes 4001 and 4002 force an app logout and, when the IM SDK is logged in, an
                // SDK logout whose result is ignored.
                if (it.code == 4001
                    || it.code == 4002
                ) {
                    PanasiaApplication.instance.logout()
                    //SDK 注销
                    if (LMClient.isLogin()) {
                        LMClient.logout(object : LMApiCallback() {
                            override fun gotResultSuccess() {

                            }

                            override fun gotResultFail(errorCode: Int, errorMsg: String?) {

                            }
                        })
                    }
                } else {
                    // Any other API error disables notifications and, when no device user id is
                    // stored, sets a fallback request token: the userId if it is not blank,
                    // otherwise the MD5 hex of 32 secure random bytes, which gives a new token
                    // each time that branch runs.
                    PanasiaApplication.instance.isNotificationsEnabled = false
                    //刷新开关
                    LogUtils.d("red_wall", "tryTokenLogin:${PanasiaApplication.instance.isNotificationsEnabled}")
                    //没有device_user_id时，有userId就用userId作token，否则用MD5生成新的token
                    if (TextUtils.isEmpty(SPUtils.getInstance().getString("sp_device_user_id"))) {
                        if (!newsHelper.getUserId().isBlank()) {
                            RetrofitClient.setToken(newsHelper.getUserId())
                        } else {
                            val seed = ByteArray(32).also { SecureRandom().nextBytes(it) }
                            RetrofitClient.setToken(
                                EncryptUtils.encryptMD5ToString(seed))
                        }
                    }
                }
                // 应用离线登录缓存广告位ID
                if (!NetworkUtils.isConnected()) {
                    val adIndexJson = SPUtils.getInstance().getString("sp_ad_index")
                    val list: MutableList<Int>? = Gson().fromJson<Any>(
                        adIndexJson,
                        object : TypeToken<List<Int>>() {}.type
                    ) as MutableList<Int>?
                    if (list != null) PanasiaApplication.instance.hotPickIds = list
                    LogUtils.d("red_wall_adindex", "apiError----->index:$adIndexJson")
                }
            }
        }
    }

    /**
     * 帐号登录
     */
    fun sdkLogin(result: MemberInfo?) {
        // Does nothing when the member or its im_sdk credentials are null; success and failure are
        // only logged.
        result?.im_sdk?.let {
            LMClient.idLogin(it.uid, it.password, object : LMBeanCallback<LMUserBean?>() {
                override fun gotResultSuccess(t: LMUserBean?) {
                    Log.d("charco", "sdk登录成功$t")
                }

                override fun gotResultFail(errorCode: Int, errorMsg: String?) {
                    Log.d("charco", "sdk登录失败$errorCode")
                }
            })
        }

    }


    /**
     * Casts the service response to ResultBean<UserData> and returns its data; any exception
     * reaches the catch block in tryTokenLogin.
     */
    private suspend fun tokenLogin(token: String): UserData =
        (ApiManager.coroutinesService.tokenLogin(token) as ResultBean<UserData>).data

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity?) {
        val currentTimeMillis = System.currentTimeMillis()
        val cacheImgUrl = SPUtils.getInstance().getString("cache_img_url")
        // Example: a stop at t=0 and a resume at t=400000 ms exceed 300000, so the splash restarts
        // if a cached image URL exists and a news refresh is posted if not.
        if (backgroundTimeMillis != 0L && currentTimeMillis - backgroundTimeMillis > CACHE_TIMEOUT_MS) {
            if (cacheImgUrl.isNotEmpty()) {
                activity?.also { SplashActivity.start(it, true) }
            } else {
                RefreshNewsEvent.post()
            }
        }
        // Cleared on every resume, so one background period triggers at most one reopen or
        // refresh.
        backgroundTimeMillis = 0L
        inBackground = false
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
        // Stops during a switch between activities, while the app is still in the foreground, are
        // ignored; only real backgrounding records the time and posts BackgroundEvent.
        if (!PanasiaApplication.instance.isAppForeground) {
            inBackground = true
            backgroundTimeMillis = System.currentTimeMillis()
            BackgroundEvent.post()
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        aliveCount--
    }

}
