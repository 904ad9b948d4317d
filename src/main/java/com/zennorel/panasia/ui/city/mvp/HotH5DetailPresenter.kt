/*
 * Declares no members of its own and relies entirely on its base class and contract.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.HotH5DetailContract

class HotH5DetailPresenter : BaseMvpBridgePresenterImpl<HotH5DetailContract.View>(), HotH5DetailContract.Presenter
