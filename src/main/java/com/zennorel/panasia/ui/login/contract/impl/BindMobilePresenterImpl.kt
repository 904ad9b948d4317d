/*
 * Implements the mobile-binding presenter on top of ApiManager.panasiaService. One call sends a
 * code. The other binds the number and updates the in-memory current member before the view hears
 * back. The view receives each reply's msg.
 */
package com.zennorel.panasia.ui.login.contract.impl

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.login.contract.PhoneRegisterContract

/**
 * 绑定相关
 */
class BindMobilePresenterImpl : BaseMvpBridgePresenterImpl<PhoneRegisterContract.BindView>(), PhoneRegisterContract.BindPresenter {
    override fun sendBindMobileCode(mobile_code: String, mobile: String) {
        ApiManager.panasiaService.sendBindMobileCode(mobile_code, mobile)
                .simpleBridgeSubscribe { t ->
                    mView?.sendBindMobileCodeFinish(t.msg)
                }
    }

    override fun bindMobile(mobile_code: String, mobile: String, verify_code: String) {
        // The service takes verify_code first, unlike this method's parameter order.
        ApiManager.panasiaService.bindMobile(verify_code, mobile_code, mobile)
                .doOnNext { t: ResultBean<Any>? ->
                    PanasiaApplication.instance.currentMember?.apply {
                        is_bind_mobile = 1
                        this.mobile = mobile
                        // Assigns the updated object back through the property setter instead of
                        // only changing its fields.
                        PanasiaApplication.instance.currentMember = this
                    }

                }
                .simpleBridgeSubscribe { t ->
                    mView?.bindMobileFinish(t.msg)
                }
    }
}
