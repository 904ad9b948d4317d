/*
 * Drives the email password-reset flow: findPassword needs the code that getEmailCode asks the
 * server to send.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.me.contract.FindPassWordContract

class FindPassByEmailPresenter : BaseMvpBridgePresenterImpl<FindPassWordContract.EmailView>(), FindPassWordContract.EmailPresenter {
    override fun findPassword(email: String, passWord: String, emailCode: String) {
        val map = mutableMapOf<String, String>()
        map.put("email", email)
        map.put("code", emailCode)
        map.put("password", passWord)
        // find_type "1" marks the email path; FindPassByPhonePresenter sends "2" to the same
        // forgetPassword endpoint.
        map.put("find_type", "1")
        ApiManager.panasiaService.forgetPassword(map)
                .loadingBridgeSubscribe { mView?.findPasswordFinish(it.data) }
    }

    override fun getEmailCode(email: String) {
        // The view receives the response's msg here, while findPassword passes on data.
        ApiManager.panasiaService.getEmailCode(email)
                .simpleBridgeSubscribe { mView?.getEmailCodeFinish(it.msg) }
    }

}
