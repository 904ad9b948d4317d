/*
 * Declares the nearby-business contract by specialising BaseRefreshContract's View and Presenter
 * to NearBusinessModel, adding no members.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.city.mvp.model.NearBusinessModel

interface NearBusinessContractV2 {

    interface View : BaseRefreshContract.View<NearBusinessModel>

    interface Presenter : BaseRefreshContract.Presenter<NearBusinessModel, View>

}
