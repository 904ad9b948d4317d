/*
 * Validates registration input and builds a parameter map from the account fields, a joined
 * country filter, an optional channel and device details, then sends the register request. A
 * response code of 0 tells the view that registration finished and passes the returned member info
 * to the global handler's sdkLogin. Any other code, or a failed request, is reported to the view.
 */
package com.zennorel.panasia.ui.me.contract.impl

import android.os.Build
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.BridgeErrorConsumer
import com.zennorel.panasia.base.mvp.BridgeNextConsumer
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.LoginRegisterInfo
import com.zennorel.panasia.ui.me.contract.RegisterContract
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.utils.ChannelUtil
import io.reactivex.Observable

class RegisterImpl : BaseMvpBridgePresenterImpl<RegisterContract.View>(),
    RegisterContract.Presenter {

    override fun register(account: String, password: String, email: String) {
        // Stops before any map or request is built, and reports through registerError with a fixed
        // message rather than showError.
        if (hasEmptyField(account, password, email)) {
            mView?.registerError("请填写完整资料！")
            return
        }

        val params = mutableMapOf<String, String>()
        params["account"] = account
        params["password"] = password
        params["email"] = email
        // The country filter comes from the shared ChannelManager instance as a single joined
        // string.
        params["show_countrys"] = ChannelManager.instance.joinFilterCountries()

        mView?.let {
            // channel is set to the channel id only when the view is attached and the channel id
            // parses to zero or more. toInt() throws if the id is not numeric.
            val channelId = ChannelUtil.getChannelId(it.getContext())
            if (channelId.toInt() >= 0)
                params["channel"] = channelId.toString()
        }

        // Both values are read from the device at call time; phone_model carries Build.PRODUCT,
        // the product name, not Build.MODEL.
        val phone_brand = Build.BRAND
        params["phone_brand"] = phone_brand
        //手机型号
        val phone_model = Build.PRODUCT
        params["phone_model"] = phone_model
        params["system"] = "android"

        // 发起注册
        val observable: Observable<ResultBean<LoginRegisterInfo>> =
            ApiManager.panasiaService.register(params)
        mSubscriptions.add(observable.compose(applyNetworkSchedulers()).subscribe(
            BridgeNextConsumer<ResultBean<LoginRegisterInfo>> {
                if (it.code == 0) {
                    // The view gets the account and password as entered, while sdkLogin gets
                    // member_info from the response. sdkLogin is skipped if globalActionHandler is
                    // null.
                    mView?.registerSucFinish(account, password)
                    PanasiaApplication.instance.globalActionHandler?.sdkLogin(it.data.member_info)
                } else {
                    mView?.registerError(it.msg)
                }
            }, BridgeErrorConsumer<ResultBean<LoginRegisterInfo>>(true) { mView?.showError(it.message) }
        ))
    }

    /**
     * isBlank treats empty or whitespace-only input as missing, so " " for any field blocks
     * registration.
     */
    private fun hasEmptyField(account: String, password: String, email: String): Boolean {
        return account.isBlank() || email.isBlank() || password.isBlank()
    }
}
