/*
 * Runs two login-flow requests: binding an account with login type, mobile, code, password and
 * token, and verifying an account by mobile and code. For a bind with response code 0, the member
 * is stored and, when channels are present, the news channels are set up. The loading subscriber
 * then rebuilds the news pager and reports login success. Any other code logs a failed-login
 * analytics event and shows the server message. Verification hands the response data straight to
 * the view.
 */
package com.zennorel.panasia.ui.login.contract.impl

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.login.contract.LoginContract
import com.zennorel.panasia.ui.news.manage.ChannelManager

class VerifyAccountPresenterImpl : BaseMvpBridgePresenterImpl<LoginContract.VerifyView>(),
    LoginContract.VerifyPresenter {
    /**
     * 绑定账号
     */
    override fun bindAccount(loginType: Int, account: String, password: String, code: String, token: String) {
        // The map keys are the request field names; loginType is sent as its decimal string.
        val params = mutableMapOf<String, String>()
        params["password"] = password
        params["mobile"] = account
        params["mobile_code"] = code
        params["login_type"] = loginType.toString()
        params["_token"] = token
        ApiManager.panasiaService.bindAccount(params)
            .doOnNext {
                // Member and channel state is stored in doOnNext, before the subscriber sees the
                // result, so the pager rebuild below reads the new channels; a failed bind
                // stores nothing.
                if (it.code != 0) return@doOnNext
                it.data.apply {
                    PanasiaApplication.instance.currentMember = memberInfo
                    if (newsChannelList.isNotEmpty()) {
                        // An empty channel list skips this call, leaving ChannelManager's channels
                        // untouched. A null show_countrys is passed as an empty string.
                        ChannelManager.instance.initNewsChannel(
                            newsChannelList,
                            areaList,
                            selectNewsChannel,
                            memberInfo.show_countrys ?: ""
                        )
                    }
                }
            }
            .loadingBridgeSubscribe { bean ->
                mView?.unloading()
                when (bean.code) {
                    0 -> {
                        // The channel listener may be unset, in which case the pager is not
                        // rebuilt and only onLoginSuccess runs.
                        ChannelManager.instance.getNewsChannelListener()?.initViewPager()
                        mView?.onLoginSuccess()
                    }

                    else -> {
                        "A0206_Login_Complete".sendAnalyticsEvent { putBoolean("Login_Result", false) }
                        mView?.showMessage(bean.msg)
                    }
                }
            }
    }


    override fun verifyAccount(mobile_code: String, mobile: String) {
        // The arguments go in the reverse order of this method's parameters: mobile first, then
        // mobile_code.
        ApiManager.panasiaService.verifyAccount(mobile, mobile_code)
            .loadingBridgeSubscribe { result ->
                mView?.verifyAccountFinish(result.data)
            }
    }

}
