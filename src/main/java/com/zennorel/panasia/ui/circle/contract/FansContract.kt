/*
 * Specialises the base circle contract to CircleFansModel items for a fans list, adding no
 * members.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.panasia.ui.circle.model.CircleFansModel

object FansContract {
    interface View : CircleBaseContract.View<CircleFansModel>

    interface Presenter : CircleBaseContract.Presenter<CircleFansModel, View>
}
