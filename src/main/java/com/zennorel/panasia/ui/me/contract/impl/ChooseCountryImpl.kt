/*
 * Presenter that loads the country list and the areas under a given pid. A response goes to the
 * view's finish callback when its code is 0, and its msg is shown otherwise.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.me.contract.ChooseCountryContract

class ChooseCountryImpl : BaseMvpBridgePresenterImpl<ChooseCountryContract.View>(), ChooseCountryContract.Presenter {
    /**
     * pid is passed straight to getAreaList, and the same code check as in getCountryList applies.
     */
    override fun getAreaList(pid: String) {
        val observable = ApiManager.panasiaService.getAreaList(pid)
        observable
                .simpleBridgeSubscribe {
                    if (it.code == 0) {
                        mView?.getAreaListFinish(it)
                    } else {
                        mView?.showError(it.msg)
                    }
                }
    }

    override fun getCountryList() {
        ApiManager.panasiaService.getCountryList()
                .simpleBridgeSubscribe {
                    if (it.code == 0) {
                        mView?.getCountryListFinish(it)
                    } else {
                        mView?.showError(it.msg)
                    }
                }
    }

}
