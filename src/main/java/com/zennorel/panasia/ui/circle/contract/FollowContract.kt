/*
 * Specialises the base circle contract to CircleFansModel items for the followed-members list,
 * adding no members.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.panasia.ui.circle.model.CircleFansModel

/**
 * 圈子-我的关注 contract
 */
object FollowContract {
    interface View : CircleBaseContract.View<CircleFansModel>

    interface Presenter : CircleBaseContract.Presenter<CircleFansModel, View>
}
