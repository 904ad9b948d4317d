/*
 * Implements the change-mobile presenter by calling the matching panasiaService request for each
 * contract method. Each success is passed through simpleBridgeSubscribe to one view callback. Only
 * unbindMobile composes applyNetworkSchedulers first; the other two subscribe directly. Because
 * mView is read with a safe call, a result that arrives with no attached view is dropped.
 */
package com.zennorel.panasia.ui.login.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl

class ChangeMobilePresenterImpl : BaseMvpBridgePresenterImpl<ChangeMobileContract.View>(),
    ChangeMobileContract.Presenter {

    override fun unbindMobile(mobile_code: String, mobile: String, verify_code: String) {
        ApiManager.panasiaService.unBindMobile(
            mobile_code, mobile, verify_code
        ).compose(applyNetworkSchedulers()).simpleBridgeSubscribe {
            // The response's data field becomes the ChangeMobileBean the view receives.
            mView?.changeUnbindMobileFinish(it.data)
        }
    }


    override fun sendChangeMobileCode(mobile_code: String, mobile: String) {

        ApiManager.panasiaService.sendChangeMobileCode(
            mobile_code, mobile
        ).simpleBridgeSubscribe {
            // Only the response message is forwarded, not its data.
            mView?.sendBindMobileCodeFinish(it.msg)
        }
    }

    override fun changeBindMobile(
        mobile_code: String,
        mobile: String,
        verify_code: String,
        tmpToken: String
    ) {
        ApiManager.panasiaService.changeBindMobile(
            mobile_code, mobile, verify_code, tmpToken
        ).simpleBridgeSubscribe {
            // The response body is not read; the callback only signals completion.
            mView?.changeBindMobileFinish()
        }
    }

}
