/*
 * Contract for publishing rental resources: the presenter sends a verification code, given an Int
 * isSMS flag and a phone prefix, and uploads a string field map with String-Uri file pairs; the
 * publish callback carries vipText.
 */
package com.zennorel.panasia.ui.house.contract

import android.net.Uri
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

object RentHouseResourceContract {
    interface View : BaseMvpView {
        fun getSendVerifyCodeFinish()

        fun publishRentHouseInfoFinish(vipText: String)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun sendVerifyCode(isSMS: Int, china_phone_prefix: String)

        fun uploadRentHouseResources(
            body: Map<String, String>,
            files: List<Pair<String, Uri>>,
        )
    }
}
