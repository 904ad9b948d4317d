/*
 * Fetches the car brand list and hands the view a map from each brand's initials value to the
 * brands that share it, instead of the flat list.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.MoreCarBrandContract

class MoreCarBrandPresenterImpl : BaseMvpBridgePresenterImpl<MoreCarBrandContract.View>(), MoreCarBrandContract.Presenter {

    override fun loadCarBrands() {
        ApiManager.panasiaService.getCarBrandList().map { it ->
            // group the brands by their initial letter, keeping the list order
            it.data.list.groupBy {
                it.initials
            }
        }
            .simpleBridgeSubscribe {
                // Nothing is delivered when no view is attached, because mView is null-checked.
                mView?.getCarBrandListFinish(it)
            }
    }

}
