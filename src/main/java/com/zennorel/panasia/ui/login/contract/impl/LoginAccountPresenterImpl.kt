/*
 * Runs the login screen's account actions: sending phone codes, logging in by password or by
 * phone, and binding an account. Each request goes to ApiManager.panasiaService, is subscribed
 * through loadingBridgeSubscribe, and its subscription is added to mSubscriptions. On success the
 * member is stored in PanasiaApplication.instance.currentMember and news channels are set up in
 * ChannelManager before the view hears of it. Both login entry points check input, build a
 * parameter map and then call the private login.
 */
package com.zennorel.panasia.ui.login.contract.impl

import android.text.TextUtils
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.login.contract.LoginContract
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.blankj.utilcode.util.SPUtils
import java.util.LinkedHashMap

class LoginAccountPresenterImpl : BaseMvpBridgePresenterImpl<LoginContract.LoginView>(), LoginContract.LoginPresenter {

    override fun sendBindPhoneCode(mobile_code: String, mobile: String) {
        // Reports result.msg through sendLoginPhoneCodeFinish, the same callback
        // sendLoginPhoneCode uses, without checking the result code.
        val subscribe = ApiManager.panasiaService.sendBindPhoneCode(mobile_code,mobile)
                .loadingBridgeSubscribe({ result ->
                    mView?.sendLoginPhoneCodeFinish(result.msg)
                })
        mSubscriptions.add(subscribe)
    }

    override fun bindAccount(loginType: Int, account: String, password: String, code: String, token: String) {
        val params = LinkedHashMap<String, String>()
        // Type 2 sends the password argument as verify_code, and type 3 sends it as password. Any
        // other type sends account and password without mobile or mobile_code.
        when (loginType) {
            2 -> {
                //收验证码
                params["verify_code"] = password
                params["mobile"] = account
                params["mobile_code"] = code
                params["login_type"] = loginType.toString()
            }
            3 -> {
                //收密码登录
                params["password"] = password
                params["mobile"] = account
                params["mobile_code"] = code
                params["login_type"] = loginType.toString()
            }
            else -> {
                params["account"] = account
                params["password"] = password
                params["login_type"] = loginType.toString()
            }
        }
        // _token is added only when it is non-empty, so an empty token leaves the key out.
        if (!TextUtils.isEmpty(token)) {
            params["_token"] = token
        }
        // doOnNext saves the member and channels only when the result code is 0 and data is
        // present, so a failed response leaves currentMember as it is.
        val subscribe = ApiManager.panasiaService.bindAccount(params).doOnNext { result ->
            if (result.code != 0) return@doOnNext
            val userData = result.data ?: return@doOnNext
            PanasiaApplication.instance.currentMember = userData.memberInfo
            if (userData.newsChannelList.isNotEmpty()) {
                // Channels are set up only when the list is non-empty; a null show_countrys is
                // passed as "".
                ChannelManager.instance.initNewsChannel(userData.newsChannelList, userData.areaList, userData.selectNewsChannel, userData.memberInfo.show_countrys ?: "")
            }
        }.loadingBridgeSubscribe({ result ->
            mView?.unloading()
            // Code 0 rebuilds the channel pager, if a listener is registered, and then reports
            // success. Any other code shows the server message.
            if (result.code == 0) {
                ChannelManager.instance.getNewsChannelListener()?.initViewPager()
                mView?.onLoginSuccess()
            } else {

                mView?.showMessage(result.msg)
            }
        })
        mSubscriptions.add(subscribe)
    }

    /**
     * 发送登陆验证码
     *
     * @param mobile_code 国际电话区号
     * @param mobile      手机号
     */
    override fun sendLoginPhoneCode(mobile_code: String,mobile: String) {
        val subscribe = ApiManager.panasiaService.sendLoginPhoneCode(mobile_code,mobile)
                .loadingBridgeSubscribe({ result ->
                    mView?.sendLoginPhoneCodeFinish(result.msg)
                })
        mSubscriptions.add(subscribe)
    }

    /**
     * 使用帐号与密码登陆
     *
     * @param account  帐号
     * @param password 密码
     */
    override fun loginWithPassword(account: String, password: String) {
        // Checks run in order and stop at the first failure, which shows a hint and calls
        // unloading without a request. Password "abc" with an empty account shows only
        // set_password_hint.
        if (password.isEmpty()) {
            mView?.showMessage(R.string.login_register_password_hint)
            mView?.unloading()
            return
        }
        if (password.length < 6) {
            mView?.showMessage(R.string.set_password_hint)
            mView?.unloading()
            return
        }

        if (account.isEmpty()) {
            mView?.showMessage(R.string.login_register_account_hint)
            mView?.unloading()
            return
        }
        val country = SPUtils.getInstance().getString("sp_device_country_code")
        val params = LinkedHashMap<String, String>()
        params["username"] = account
        params["password"] = password
        params["country"] = country
        // Only password login sends show_countrys; loginWithCode leaves it out.
        params["show_countrys"] = ChannelManager.instance.joinFilterCountries()
        login(params)
    }

    private fun login(params: Map<String, String>) {

        // map does its side effects on the result before the subscriber runs: it sets
        // currentMember, sets up channels, and calls sdkLogin when globalActionHandler is
        // non-null. It returns t unchanged.
        val subscribe = ApiManager.panasiaService.login(params)
                .map { t ->
                    PanasiaApplication.instance.currentMember = t.userData.memberInfo

                    if (t.userData.newsChannelList.isNotEmpty()) {
                        ChannelManager.instance.initNewsChannel(t.userData.newsChannelList, t.userData.areaList, t.userData.selectNewsChannel, t.userData.memberInfo.show_countrys
                                ?: "")
                    }

                    PanasiaApplication.instance.globalActionHandler?.sdkLogin(t.userData.memberInfo)
                    t
                }
                .loadingBridgeSubscribe({ data ->
                    mView?.unloading()
                    // Success never checks a result code; failures come only through the error
                    // callback.
                    ChannelManager.instance.getNewsChannelListener()?.initViewPager()
                    mView?.onLoginSuccess()
                }, { error ->
                    mView?.unloading()
                    // Errors are passed to apiError, whose block shows the message through
                    // showError; unloading runs before that.
                    error.apiError {
                        mView?.showError(it.message)
                    }
                })

        mSubscriptions.add(subscribe)
    }

    /**
     * 手机号登录、注册，isLoginWithPwd 为 true 时使用密码，否则使用验证码
     */
    override fun loginWithCode(mobile_code: String, mobile: String, verify_code: String,isLoginWithPwd:Boolean) {
        // isBlank treats whitespace-only input as missing, unlike the isEmpty checks in
        // loginWithPassword.
        if (mobile.isBlank()) {
            mView?.showMessage(R.string.login_register_input_phone)
            mView?.unloading()
            return
        }
        if (verify_code.isBlank()) {
            mView?.showMessage(R.string.login_register_input_validate)
            mView?.unloading()
            return
        }
        val country = SPUtils.getInstance().getString("sp_device_country_code")

        val params = LinkedHashMap<String, String>()
        params["mobile_code"] = mobile_code
        params["mobile"] = mobile
        // With isLoginWithPwd true, verify_code holds a password and is sent as password with
        // login_type 3. Otherwise it is sent as verify_code with login_type 2.
        if (isLoginWithPwd) {
            params["login_type"] = "3"
            params["password"] = verify_code
        }else{
            params["login_type"] = "2"
            params["verify_code"] = verify_code
        }
        params["country"] = country

        login(params)

    }
}
