/*
 * Pairs a presenter that resolves a scanned QR code string with a view that receives the resulting
 * string in getJumpUrlFinish.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

interface ScanQrCodeContract {
    interface View : BaseMvpView {
        fun getJumpUrlFinish(data: String)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun getJumpUrl(qrCode: String)
    }
}
