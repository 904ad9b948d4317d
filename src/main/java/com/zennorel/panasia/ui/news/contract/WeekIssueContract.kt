/*
 * Ties the week-issue screen to the shared refresh contract, typing its items as WeekIssueModel
 * and pairing its presenter with this View.
 */
package com.zennorel.panasia.ui.news.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.news.model.WeekIssueModel

object WeekIssueContract {
    interface View : BaseRefreshContract.View<WeekIssueModel>

    interface Presenter : BaseRefreshContract.Presenter<WeekIssueModel, View>
}
