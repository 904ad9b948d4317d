/*
 * Specialises the base circle contract to CircleModel items without adding members, giving the
 * circle feed its view and presenter types.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.panasia.ui.circle.model.CircleModel

/**
 * 圈子:圈子Contract
 */
object CircleContract {

    interface Presenter : CircleBaseContract.Presenter<CircleModel, CircleContract.View>

    interface View : CircleBaseContract.View<CircleModel>

}
