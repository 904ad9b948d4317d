/*
 * Runs the splash screen's start-up work: it fetches country and channel data for a location, the
 * HTML config, the IM registration, version info and the splash advertisement, then stores the
 * results in preferences or on the application and reports to the view. Coroutine requests go
 * through launch, and Rx requests go through bridgeSubscribe or simpleBridgeSubscribe. The
 * advertisement is cached under cache_url, cache_img_url and cache_type, and the cache is only
 * served when its stored type equals the current config host. internalTime starts a countdown held
 * in timer, which stopTimer disposes.
 */
package com.zennorel.panasia.ui.main.impl

import android.text.TextUtils
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.HostStrategy
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.lemajesticService
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.login.model.AdvertiseModel
import com.zennorel.panasia.ui.main.contract.SplashContract
import com.zennorel.panasia.utils.SPUtils as AppSPUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

class SplashPresenterImpl : BaseMvpBridgePresenterImpl<SplashContract.View>(), SplashContract.Presenter {
    override fun checkNewsChannels(lng: String, lat: String) {
        // Both requests in the block share this failure handler, so a failed country lookup also
        // skips the channel request.
        launch(loading = false, onError = {
            // No stored device user id: use the news user id as token, else a random one
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("sp_device_user_id"))) {
                if (newsHelper.getUserId().isNotBlank()) {
                    RetrofitClient.setToken(newsHelper.getUserId())
                } else {
                    // The fallback token is the MD5 hex of 16 secure-random bytes, so each such
                    // failure produces a different token.
                    RetrofitClient.setToken(
                        EncryptUtils.encryptMD5ToString(ByteArray(16).also { SecureRandom().nextBytes(it) })
                    )
                }
            }
        }) {
            // A null response makes !! throw here. The channel request needs the country code from
            // this call, so the two run in sequence.
            val countryBean =
                panasiaCoroutinesService.getCountry(lng, lat)!!.data
            newsHelper.setCountryCode(countryBean.country)
            val indexBean =
                panasiaCoroutinesService.getChannelAndArea(countryBean.country)!!.data
            newsHelper.setRemoteIndexBean(indexBean)
            LogUtils.d("red_wall_splash", "indexBean:$indexBean")
            SPUtils.getInstance().put("splash_time_tag", indexBean.start_up_time)


        }
    }

    override fun checkConfig() {
        // The result is only used inside doOnNext; the empty subscriber exists just to start the
        // request.
        ApiManager.panasiaService.getHTMLConfig()
            .doOnNext { result ->
                LogUtils.d("red_wall_scan", "is_show_scan-->${result.data.is_show_scan}")
                SPUtils.getInstance().put(Global.SHOW_SCANNER, result.data.is_show_scan)
                // A blank or missing header leaves any previously stored header in place; the
                // footer below works the same way.
                if (!result.data.html_header.isNullOrBlank()) AppSPUtils.put(
                    PanasiaApplication.instance, "key_html_config_header",
                    result.data.html_header
                )
                if (!result.data.html_footer.isNullOrBlank()) AppSPUtils.put(
                    PanasiaApplication.instance, "key_html_config_footer",
                    result.data.html_footer
                )
                // configModel is replaced only when the profession list is present, so a response
                // without it keeps the earlier model.
                if (!result.data.member_profession_list.isNullOrEmpty()) {
                    (PanasiaApplication.instance).configModel = result.data
                }
            }
            .simpleBridgeSubscribe {}
    }

    override fun getRegisterId() {
        launch {
            val webSockModel =
                lemajesticService.register()!!.data

            val registrationId = SPUtils.getInstance().getString(Global.WSS_STR)
            // The registration id is written only once. Later registrations never overwrite it,
            // while the websocket URL is applied on every call.
            if (registrationId.isNullOrEmpty())
                SPUtils.getInstance().put(Global.WSS_STR, webSockModel.registrationId)

            ApiManager.createLemajesticService(webSockModel.websocketUrl)
        }
    }

    override fun checkVersion() {
        ApiManager.panasiaService.checkVersion()
            .compose(applyNetworkSchedulersS())
            .bridgeSubscribe({ resultBean ->
                mView?.checkVersionSuccess(resultBean.data)
            }, { apiException ->
                mView?.checkVersionFail()
                apiException.apiError {}
            })
    }

    /**
     * Loads the splash advertisement; offline or on error the cached one is shown instead.
     */
    override fun getAdvertisement(start: Int, end: Int) {
        // When offline, the cached ad is shown only if it was stored under the current config
        // host. For example, an ad cached under host 1 is not shown while host 2 is active, and
        // the view then receives nothing.
        if (!NetworkUtils.isConnected()) {
            val cacheUrl = SPUtils.getInstance().getString("cache_url")
            val cacheImgUrl = SPUtils.getInstance().getString("cache_img_url")
            val cacheType = SPUtils.getInstance().getInt("cache_type")
            if (cacheUrl.isNotBlank() && cacheType == HostStrategy.getConfigHost()) {
                mView?.getAdvertisementSuccess(listOf(AdvertiseModel(2, cacheUrl, cacheImgUrl)))
            }
            return
        }

        ApiManager.panasiaService.getAdvertisement(start, end)
            .doOnNext {
                val list = it.data.list
                // Only the first item is cached, and only when both its image and its content are
                // non-blank.
                if (!list.isNullOrEmpty() && list[0].img_url.isNotBlank()
                    && list[0].content.isNotBlank()
                ) {
                    SPUtils.getInstance().put("cache_url", list[0].content)
                    SPUtils.getInstance().put("cache_img_url", list[0].img_url)
                    SPUtils.getInstance().put("cache_type", HostStrategy.getConfigHost())
                }
            }
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({ resultBean ->
                mView?.getAdvertisementSuccess(resultBean.data.list)
            }, {
                // On a failed request, the same cache fallback as the offline path is used.
                val cacheUrl = SPUtils.getInstance().getString("cache_url")
                val cacheImgUrl = SPUtils.getInstance().getString("cache_img_url")
                val cacheType = SPUtils.getInstance().getInt("cache_type")
                if (cacheUrl.isNotBlank() && cacheType == HostStrategy.getConfigHost()) {
                    mView?.getAdvertisementSuccess(
                        listOf(
                            AdvertiseModel(
                                2,
                                cacheUrl,
                                cacheImgUrl
                            )
                        )
                    )
                }
            })
    }

    /**
     * 内部时间显示
     */
    var timer: Disposable? = null
    override fun internalTime(time: Int) {
        LogUtils.d("red_wall_splash", "time:$time")
        // intervalRange emits 1 through time, and the delay shifts each tick by one second. With
        // time = 3, the view sees 1 at 1s, 2 at 2s and 3 at 3s, then goes home. With time = 0
        // nothing is emitted, and gotoHome is not called from here.
        timer = Observable.intervalRange(
            1,
            time.toLong(),
            0,
            1,
            TimeUnit.SECONDS
        )
            .delay(1, TimeUnit.SECONDS)
            .compose(applyNetworkSchedulers())
            .subscribe(
                {
                    mView?.internalTimeSuccess(it.toInt())
                    // Only the last emission equals time, so navigation happens once, at the end
                    // of the countdown.
                    if (it.toInt() == time) {
                        mView?.gotoHome()
                    }
                },
                {
                    // On error, the view is given the final count and sent home at once.
                    mView?.internalTimeSuccess(time)
                    mView?.gotoHome()
                }
            )
    }

    /**
     * The start-up requests of a normal launch: country and channels for the location, the HTML
     * config and the IM registration.
     */
    override fun login(lat: String, lng: String) {
        // onLoginSuccess is called as soon as these three calls return, not from their results.
        checkNewsChannels(lng, lat)
        checkConfig()
        getRegisterId()
        mView?.onLoginSuccess()
    }

    /**
     * Granted or not, start-up goes on with the version check.
     */
    override fun onPermissionResult() {
        checkVersion()
    }

    override fun stopTimer() {
        timer?.dispose()
        // Clearing the field makes a repeated stopTimer call do nothing.
        timer = null
    }
}
