/*
 * Drives the phone password-reset flow against the same forgetPassword endpoint as the email flow.
 * getPhoneCode asks the server for a verification code, which findPassword then submits with the
 * new password.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.me.contract.FindPassWordContract

class FindPassByPhonePresenter : BaseMvpBridgePresenterImpl<FindPassWordContract.PhoneView>(), FindPassWordContract.PhonePresenter {
    override fun getPhoneCode(mobile_code: String, mobile: String) {
        ApiManager.panasiaService.sendForgetPasswordCode(mobile_code, mobile)
                .loadingBridgeSubscribe { mView?.getPhoneCodeFinish(it.msg) }
    }

    override fun findPassword(mobile_code: String, mobile: String, code: String, newPass: String) {
        val map = mutableMapOf<String, String>()
        map.put("mobile_code", mobile_code)
        map.put("mobile", mobile)
        map.put("password", newPass)
        map.put("code", code)
        // mobile_code and mobile go into the map alongside the code, mirroring the getPhoneCode
        // call; find_type "2" marks the phone path.
        map.put("find_type", "2")
        ApiManager.panasiaService.forgetPassword(map)
                .loadingBridgeSubscribe { mView?.findPasswordFinish(it.data) }
    }
}
