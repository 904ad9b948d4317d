/*
 * Turns a scanned string into a jump URL: inside launch it Base64-encodes the string, asks
 * getScanUrl for a target and passes data.url to the view.
 */
package com.zennorel.panasia.ui.city.mvp

import android.util.Base64
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.cMain
import com.zennorel.panasia.ui.city.contract.ScanQrCodeContract

class ScanQrCodeImpl : BaseMvpBridgePresenterImpl<ScanQrCodeContract.View>(), ScanQrCodeContract.Presenter {

    override fun getJumpUrl(base64Url: String) {
        launch {
            // the scanned content is sent Base64-encoded (no line wrapping)
            val tempUrl = String(Base64.encode(base64Url.toByteArray(), Base64.NO_WRAP))
            val model = ApiManager.panasiaService
                .getScanUrl(tempUrl)
            // The view is touched only inside cMain, after the request returns.
            cMain {
                mView?.getJumpUrlFinish(model.data.url)
            }
        }
    }
}
