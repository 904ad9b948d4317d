/*
 * Specialises the base circle contract to CircleModel for search results, adding no members.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.panasia.ui.circle.model.CircleModel

/**
 * 圈子：搜索结果contract
 */
object CircleSearchContract {
    interface View : CircleBaseContract.View<CircleModel>

    interface Presenter : CircleBaseContract.Presenter<CircleModel, View>
}
