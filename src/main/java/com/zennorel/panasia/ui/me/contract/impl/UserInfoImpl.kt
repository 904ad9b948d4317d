/*
 * Sends user-info and HTML-config requests through ApiManager and forwards each response to the
 * attached view. Both disposables are kept in mSubscriptions.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.me.contract.UserInfoContract

class UserInfoImpl : BaseMvpBridgePresenterImpl<UserInfoContract.View>(), UserInfoContract.Presenter {
	override fun getUserInfo() {
		val userInfo = ApiManager.panasiaService.getUserInfo()
		val disposable = userInfo.simpleBridgeSubscribe {
			// Any nonzero code counts as an error and is shown with the server's msg. Only code 0
			// reaches getUserInfoFinish.
			if (it.code != 0) {
				mView?.showError(it.msg)
			} else {
				mView?.getUserInfoFinish(it)
			}
		}
		mSubscriptions.add(disposable)
	}

	override fun getConfig() {
		val request = ApiManager.panasiaService.getHTMLConfig()
		val disposable = request
				.simpleBridgeSubscribe { mView?.getConfigSuccess(it) }
		mSubscriptions.add(disposable)
	}
}
