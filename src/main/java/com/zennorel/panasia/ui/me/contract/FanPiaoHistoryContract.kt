/*
 * Binds a refreshable list of FanPiaoHistoryBean items to its view and adds nothing beyond the
 * shared refresh contract.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.me.bean.FanPiaoHistoryBean

interface FanPiaoHistoryContract {
    interface Presenter : BaseRefreshContract.Presenter<FanPiaoHistoryBean, View>
    interface View : BaseRefreshContract.View<FanPiaoHistoryBean>
}
