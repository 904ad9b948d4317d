/*
 * Defines the view and presenter types for the pinned message list.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.base.pinned.BasePinnedContract

object MessageContract {
    interface View : BasePinnedContract.View

    interface Presenter : BasePinnedContract.Presenter<View>
}
