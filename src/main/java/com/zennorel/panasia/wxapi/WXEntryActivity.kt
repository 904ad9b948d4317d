/*
 * Receives WeChat SDK callbacks in a short-lived activity. onCreate and onNewIntent hand the
 * launching intent to the SDK, which calls back onResp or onReq on this activity. A successful
 * authorization response with a non-empty code is posted through WeChatAuthEvent. Cancel, denial,
 * unsupported and any other error codes show a toast, and every response or request finishes the
 * activity.
 */
package com.zennorel.panasia.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.login.event.WeChatAuthEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        try{
            // If the SDK does not handle the intent, close at once; otherwise closing is left to
            // onResp or onReq.
            if(!api.handleIntent(intent, this)){
                finish()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updating the stored intent keeps getIntent in step with the newest intent before the SDK
        // reads it.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp) {
        // Zero means no toast; each error branch sets a string resource id instead. A successful
        // response that is not a SendAuth.Resp leaves it at zero and just finishes.
        var result = 0
        LogUtils.d("wxdebug","微信返回的code=${resp.errCode}")
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK ->{
                when(resp){
                    is SendAuth.Resp  -> {
                        val code = resp.code
                        LogUtils.d("wxdebug","SendAuth的code= ***")
                        if(!code.isNullOrEmpty()){
                            WeChatAuthEvent.post(resp.code)
                        }
                    }
                }
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> result = R.string.errcode_cancel
            BaseResp.ErrCode.ERR_AUTH_DENIED -> result = R.string.errcode_deny
            BaseResp.ErrCode.ERR_UNSUPPORT -> result = R.string.errcode_unsupported
            else -> result = R.string.errcode_unknown
        }
        if (result != 0) {
            ToastUtils.showShort(result)
        }
        finish()
    }

    override fun onReq(baseReq: BaseReq) {
        finish()
    }
}
