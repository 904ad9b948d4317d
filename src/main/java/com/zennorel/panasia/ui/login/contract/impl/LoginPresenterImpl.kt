/*
 * Handles the login screen's sign-in and account-linking requests: phone-code login, password
 * login, third-party auth login, binding an account to a phone or password, and binding or
 * unbinding third-party accounts. Each public method builds a string map of request fields and
 * sends it through ApiManager.panasiaService. On a successful response it writes the returned
 * member to PanasiaApplication and, where the response carries news channels, gives them to
 * ChannelManager. Only after that is the view told, so the view always sees the saved member. For
 * auth type 2, a WeChat user lookup is chained in front of the server call to add the open id,
 * nickname and avatar fields.
 */
package com.zennorel.panasia.ui.login.contract.impl

import android.os.Build
import android.text.TextUtils
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.login.contract.LoginContract
import com.zennorel.panasia.ui.login.model.WechatUserInfo
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.utils.ChannelUtil
import com.blankj.utilcode.util.SPUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Every result is pushed back through the nullable mView, so callbacks that arrive after the view
 * has detached are silently dropped rather than crashing.
 */
class LoginPresenterImpl : BaseMvpBridgePresenterImpl<LoginContract.View>(), LoginContract.Presenter {


    /**
     * The code goes to the mobile_code plus mobile pair, and the server's msg is handed to the
     * view whatever it says.
     */
    override fun sendBindCode(mobile_code: String, mobile: String) {
        ApiManager.panasiaService.sendBindPhoneCode(mobile_code, mobile)
                .loadingBridgeSubscribe({ result -> mView?.sendBindPhoneCodeFinish(result.msg) })
    }

    /**
     * Links a third-party account to the logged-in member, then flips that member's local bound
     * flag so the account screen can update without refetching.
     */
    override fun bind(auth_type: Int, code: String, params: MutableMap<String, String>?) {
        val pm = mutableMapOf<String, String>(
                "auth_type" to auth_type.toString(),
                "access_token" to code,
        )
        // Caller params are merged after the two base keys, so a caller entry named auth_type or
        // access_token replaces the default.
        params?.apply {
            pm.putAll(this)
        }
        (if (auth_type == 2) {
            // For type 2, code is an OAuth code, not a token. It is exchanged for user info first,
            // and the open id, nickname and avatar are written after the caller params, so they
            // win. optString returns an empty string for a missing key, so the `!!` checks pass on
            // an incomplete profile.
            getWechatOpenId(code)
                    .flatMap { userInfo ->
                        pm["open_id"] = userInfo.openid!!
                        pm["username"] = userInfo.nickname!!
                        pm["head_img"] = userInfo.headimgurl!!
                        ApiManager.panasiaService.bindThirdLogin(pm)
                    }
        } else ApiManager.panasiaService.bindThirdLogin(pm))
                .map {
                    // Only the branch for the given type is touched. Types 2 and 4 copy
                    // wechat_name from the response, and any other value is treated as the lema
                    // binding.
                    val member = PanasiaApplication.instance.currentMember
                    when (auth_type) {
                        2 -> {
                            member?.apply {
                                member.is_bind_wechat = 1
                                member.wechat_name = it.data.memberInfo.wechat_name
                            }
                        }
                        4 -> {
                            member?.apply {
                                member.is_bind_facebook = 1
                                member.wechat_name = it.data.memberInfo.wechat_name
                            }
                        }
                        else -> {
                            member?.apply {
                                member.is_bind_lema = 1
                                member.lema_name = it.data.memberInfo.lema_name
                            }
                        }
                    }
                    PanasiaApplication.instance.saveMemberInfo(member)
                    // The response passes through unchanged; it exists only so the member is saved
                    // before bindSuc runs.
                    it
                }
                .loadingBridgeSubscribe({ mView?.bindSuc(auth_type) })
    }

    /**
     * Clears the matching is_bind flag locally once the server accepts the unbind. Only 2 and 4
     * are matched, and every other type resets is_bind_lema.
     */
    override fun unbind(type: Int) {
        ApiManager.panasiaService.unbindThirdLogin(type.toString())
                .map {
                    val member = PanasiaApplication.instance.currentMember
                    when (type) {
                        2 -> {
                            member?.apply {
                                member.is_bind_wechat = 0
                            }
                        }
                        4 -> {
                            member?.apply {
                                member.is_bind_facebook = 0
                            }
                        }
                        else -> {
                            member?.apply {
                                member.is_bind_lema = 0
                            }
                        }
                    }
                    PanasiaApplication.instance.saveMemberInfo(member)
                    it
                }
                .loadingBridgeSubscribe({ mView?.unbindSuc(type) })

    }

    /**
     * Field placement depends on type, with the arguments reused under different keys. For type 2,
     * account becomes mobile_code, password becomes mobile, and code becomes verify_code. For type
     * 3, code becomes the password field instead. Any other type sends account and password as
     * named.
     */
    override fun bindAccount(type: Int, account: String, password: String, code: String, token: String) {

        val requestMap = mutableMapOf<String, String>()
        if (type == 2) {
            requestMap["verify_code"] = code
            requestMap["mobile"] = password
            requestMap["mobile_code"] = account
            requestMap["login_type"] = type.toString()
        } else if (type == 3) {
            requestMap["password"] = code
            requestMap["mobile"] = password
            requestMap["mobile_code"] = account
            requestMap["login_type"] = type.toString()
        } else {
            requestMap["account"] = account
            requestMap["password"] = password
            requestMap["login_type"] = type.toString()
        }

        // _token is sent only when the caller has one; an empty string leaves the key out
        // entirely.
        if (!TextUtils.isEmpty(token)) {
            requestMap["_token"] = token
        }

        ApiManager.panasiaService.bindAccount(requestMap)
                .doOnNext { response ->
                    if (response.code != 0) return@doOnNext
                    // A non-zero code returns early, so a failed bind saves nothing and sends no
                    // activity report.
                    val data = response.data
                    PanasiaApplication.instance.saveMemberInfo(data.memberInfo)
                    if (data.newsChannelList.isNotEmpty()) {
                        ChannelManager.instance
                                .initNewsChannel(data.newsChannelList,
                                        data.areaList,
                                        data.selectNewsChannel,
                                        data.memberInfo.show_countrys ?: "")
                    }

                    // Activity is reported only after a successful bind has stored the member.
                    statisticalDayActivity()
                }
                .loadingBridgeSubscribe({
                    mView?.unloading()
                    // The view pager is rebuilt before onLoginSuccess so the channels saved in
                    // doOnNext are shown.
                    if (it.code == 0) {
                        ChannelManager.instance.getNewsChannelListener()?.initViewPager()
                        mView?.onLoginSuccess()
                    } else {
                        mView?.showMessage(it.msg)
                    }
                })

    }

    /**
     * Reports a device-activity record to the server. Its result is ignored, and it is fired after
     * logins and binds.
     */
    fun statisticalDayActivity() {
        val map = HashMap<String, String>()
        map["system"] = "android"
        // Both times are the same second, truncated from milliseconds. For example, 5,999 ms
        // becomes "5".
        map["start_time"] = (System.currentTimeMillis() / 1000).toString()
        map["end_time"] = (System.currentTimeMillis() / 1000).toString()
        mView?.let {
            val queryParameter = ChannelUtil.getChannelId(it.getContext())
            // The channel key is added only when the view is attached and its channel id parses to
            // zero or more.
            if (Integer.parseInt(queryParameter) >= 0) {
                map["channel"] = queryParameter
            }
        }
        map["phone_brand"] = Build.BRAND
        map["phone_model"] = Build.PRODUCT
        map["system"] = "android"
        ApiManager.panasiaService.dayActivity(map)
                .simpleBridgeSubscribe({ })

    }

    /**
     * Shared entry point for SMS-code login and phone-plus-password login. An empty field stops
     * the call before any request and clears the loading state.
     */
    override fun loginWithCode(mobile_code: String, mobile: String, verify_code: String, usePassword: Boolean) {
        if (mobile.isBlank()) {
            mView?.showMessage(R.string.login_register_input_phone)
            mView?.unloading()
            return
        }
        if (verify_code.isBlank()) {
            val message = R.string.login_register_input_validate
            mView?.showMessage(message)
            mView?.unloading()
            return
        }

        val countryCode =
                SPUtils.getInstance().getString("sp_device_country_code")

        val params = mutableMapOf<String, String>("mobile_code" to mobile_code,
                "mobile" to mobile)

        // With usePassword true, login_type "3" sends the input as password. With false,
        // login_type "2" sends it as verify_code. The same text box feeds both.
        if (usePassword) {
            params["login_type"] = "3"
            params["password"] = verify_code
        } else {
            params["login_type"] = "2"
            params["verify_code"] = verify_code
        }
        // The device country comes from shared preferences, stored under sp_device_country_code.
        params["country"] = countryCode

        login(params)

    }

    /**
     * Mirrors sendBindCode but for the login flow, passing the server message to the
     * login-specific callback.
     */
    override fun sendLoginPhoneCode(mobile_code: String, mobile: String) {
        ApiManager.panasiaService.sendLoginPhoneCode(mobile_code, mobile)
                .loadingBridgeSubscribe({ result -> mView?.sendLoginPhoneCodeFinish(result.msg) })
    }



    /**
     * Signs in with a third-party credential, using the same WeChat chaining as bind. Unlike bind,
     * the response may carry a full member session.
     */
    override fun thirdAuthLogin(auth_type: Int, code: String, params: MutableMap<String, String>?) {
        val pm = mutableMapOf<String, String>(
                "auth_type" to auth_type.toString(),
                "access_token" to code,
        )
        params?.apply {
            pm.putAll(this)
        }
        (if (auth_type == 2) {
            getWechatOpenId(code)
                    .flatMap { userInfo ->
                        pm["open_id"] = userInfo.openid!!
                        pm["username"] = userInfo.nickname!!
                        pm["head_img"] = userInfo.headimgurl!!
                        ApiManager.panasiaService.bindThirdAuth(pm)
                    }
        } else ApiManager.panasiaService.bindThirdAuth(pm))
                .doOnNext {
                    val data = it.data
                    // Only types above 1 are treated as a completed login that stores the member
                    // and channels. Type 1 saves nothing here.
                    if (auth_type > 1) {
                        PanasiaApplication.instance.saveMemberInfo(data.memberInfo)
                        if (data.newsChannelList.isNotEmpty()) {
                            ChannelManager.instance
                                    .initNewsChannel(data.newsChannelList,
                                            data.areaList,
                                            data.selectNewsChannel,
                                            data.memberInfo.show_countrys ?: "")
                        }
                    }
                    // Runs for every response, including ones with a non-zero code, since this
                    // doOnNext does not check it.
                    statisticalDayActivity()
                }
                .loadingBridgeSubscribe({
                    mView?.unloading()
                    if (it.code == 0) {
                        // With auth_type 1, the member data is passed to goBindFinish instead of
                        // finishing login, so the user can complete a binding step.
                        if (auth_type > 1) {
                            // 登录成功后，上报登录方式
                            "A0205_Login_Method".sendAnalyticsEvent {
                                putInt("Login_Method", auth_type)
                            }
                            // Only types 2 and 3 get a toast. Type 4 still logs in, but silently.
                            when (auth_type) {
                                2 -> mView?.showMessage(R.string.me_wechat_login_success.getString4())
                                3 -> mView?.showMessage(R.string.me_lema_login_success.getString4())
                            }
                            ChannelManager.instance.getNewsChannelListener()?.initViewPager()
                            PanasiaApplication.instance.globalActionHandler
                                    ?.sdkLogin(it.data.memberInfo)
                            mView?.onLoginSuccess()
                        } else {
                            // No analytics or SDK login happen on this branch.
                            mView?.goBindFinish(it.data.memberInfo)
                        }
                    } else {
                        // 埋点，登录结果
                        "A0206_Login_Complete".sendAnalyticsEvent {
                            putBoolean("Login_Result",false)
                        }
                        mView?.showMessage(it.msg)
                    }
                }, {
                    // 埋点，登录结果
                    "A0206_Login_Complete".sendAnalyticsEvent {
                        // A stream error, such as a failed WeChat lookup, also records a failed
                        // login. The server-error branch above records the same event.
                        putBoolean("Login_Result",false)
                    }
                })
    }

    /**
     * Two-step WeChat OAuth. The code is exchanged for an openid and access_token, then that pair
     * fetches the user profile. Both calls block, so subscribeOn(io) keeps them off the caller's
     * thread.
     */
    private fun getWechatOpenId(code: String): Observable<WechatUserInfo> {
        val loginUrl =
                "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=$code&grant_type=authorization_code"
        val accessTokenRequest = Request.Builder()
                .url(loginUrl)
                .build()

        // The request is created outside the emitter, but the call runs only on subscription, so
        // each subscribe repeats the network exchange.
        return Observable.create<Pair<String, String>> {
            val result = OkHttpClient()
                    .newCall(accessTokenRequest)
                    .execute()
            // With no response body nothing is emitted before onComplete. The profile step and the
            // server call that follows are then skipped, and no success callback fires.
            result.body()?.apply {
                val resultJson = JSONObject(this.string())
                val openId = resultJson.optString("openid")
                val accessToken = resultJson.optString("access_token")
                it.onNext(Pair(openId, accessToken))
            }
            it.onComplete()
        }.flatMap {
            // pair.first is the openid and pair.second is the access token, matching the Pair
            // built above.
            val url =
                    "https://api.weixin.qq.com/sns/userinfo?access_token=${it.second}&openid=${it.first}"
            val req = Request.Builder()
                    .url(url)
                    .build()
            val result = OkHttpClient()
                    .newCall(req)
                    .execute()
            // Missing JSON keys become empty strings, and a missing sex becomes 0, so every field
            // is non-null once a body arrives.
            val info = WechatUserInfo()
            result.body()?.apply {
                val resultJson = JSONObject(this.string())
                info.city = resultJson.optString("city")
                info.country = resultJson.optString("country")
                info.headimgurl = resultJson.optString("headimgurl")
                info.nickname = resultJson.optString("nickname")
                info.openid = resultJson.optString("openid")
                info.province = resultJson.optString("province")
                info.sex = resultJson.optInt("sex")
                info.unionid = resultJson.optString("unionid")
            }
            Observable.just(info)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * A password shorter than 6 characters, for example "abc12", is rejected before the account is
     * checked, and it gets the same prompt as an empty one.
     */
    override fun loginWithPassword(account: String, password: String) {
        if (password.isEmpty() || password.length < 6) {
            mView?.showMessage("请输入密码")
            mView?.unloading()

            return
        }

        if (account.isEmpty()) {
            mView?.showMessage("请输入用户名")
            mView?.unloading()
            return
        }

        val countryCode =
                SPUtils.getInstance().getString("sp_device_country_code")

        // show_countrys sends ChannelManager's current country filter, so the server can return
        // channels that match it.
        val jSONObject = mutableMapOf<String, String>(
                "username" to account,
                "password" to password,
                "country" to countryCode,
                "show_countrys" to ChannelManager.instance.joinFilterCountries()
        )
        login(jSONObject)
    }

    /**
     * Common sender for both login forms. It subscribes directly with the base network schedulers
     * instead of the loading bridge, and registers the subscription with the presenter.
     */
    private fun login(params: Map<String, String>) {
        addSubscription(
                ApiManager.panasiaService.login(params)
                        .map {
                            // The member and channels are saved inside map, before the subscriber
                            // runs, so onLoginSuccess always sees them stored.
                            val data = it.userData
                            PanasiaApplication.instance.saveMemberInfo(data.memberInfo)
                            if (data.newsChannelList.isNotEmpty()) {
                                ChannelManager.instance
                                        .initNewsChannel(data.newsChannelList,
                                                data.areaList,
                                                data.selectNewsChannel,
                                                data.memberInfo.show_countrys ?: "")
                            }
                            it
                        }
                        .compose(applyNetworkSchedulers())
                        .subscribe({
                            // Loading is cleared first so the view is idle when it navigates away
                            // on success.
                            mView?.unloading()
                            ChannelManager.instance.getNewsChannelListener()?.initViewPager()
                            mView?.onLoginSuccess()
                        }, {
                            // The error reaches the view only through apiError's handler, and
                            // loading is cleared either way.
                            mView?.unloading()
                            it.apiError {
                                mView?.showError(it.message)
                            }
                        })
        )
    }
}
