/*
 * Binds the generic refresh-list contract to SelfMediaRecommendUserBean items for the
 * recommended-users list.
 */
package com.zennorel.panasia.ui.news_v2.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.circle.model.SelfMediaRecommendUserBean

interface UserRecommendContract {
    interface View: BaseRefreshContract.View<SelfMediaRecommendUserBean>
    interface Presenter: BaseRefreshContract.Presenter<SelfMediaRecommendUserBean, View>
}
