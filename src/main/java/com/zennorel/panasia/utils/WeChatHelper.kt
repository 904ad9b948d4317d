/*
 * Wraps the WeChat OpenSDK API for one app id, registering the app at construction and then
 * opening WeChat or sending an authorization request.
 */
package com.zennorel.panasia.utils

import android.app.Activity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatHelper(mActivity: Activity, appId: String) {
    private val api: IWXAPI

    val isWxInstalled: Boolean
        get() = api.isWXAppInstalled

    init {
        api = WXAPIFactory.createWXAPI(mActivity, appId, true)
        api.registerApp(appId)
    }

    fun openWxApp() {
        api.openWXApp()
    }

    fun requestAuth() {
        val req = SendAuth.Req()
        req.scope = userInfoScope
        // The fixed state string is public, so it can be compared with the state echoed in the
        // auth response.
        req.state = authorizeState
        api.sendReq(req)
    }

    companion object {
        const val authorizeState = "wx_authorize"
        private const val userInfoScope = "snsapi_userinfo"
    }
}
