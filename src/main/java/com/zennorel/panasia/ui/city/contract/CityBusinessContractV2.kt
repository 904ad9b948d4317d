/*
 * Binds the shared refresh contract to CityBusinessModelV2 items and adds no members of its own.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.city.mvp.model.CityBusinessModelV2

interface CityBusinessContractV2 {
    interface View: BaseRefreshContract.View<CityBusinessModelV2>
    interface Presenter: BaseRefreshContract.Presenter<CityBusinessModelV2, View>
}
