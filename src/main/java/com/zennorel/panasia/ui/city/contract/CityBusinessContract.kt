/*
 * Binds the shared refresh contract to BusinessListBean items and adds no members of its own.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.city.mvp.model.BusinessListBean

interface CityBusinessContract {
    interface View : BaseRefreshContract.View<BusinessListBean>

    interface Presenter : BaseRefreshContract.Presenter<BusinessListBean, View>
}
