/*
 * Presenter for the share-circle contract on the bridge presenter base, whose share receives a
 * title, content and image string.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.news.contract.ShareCircleContract

private typealias ShareCirclePresenter = ShareCircleContract.Presenter
private typealias ShareCircleView = ShareCircleContract.View

class ShareCirclePresenterImpl : BaseMvpBridgePresenterImpl<ShareCircleView>(), ShareCirclePresenter {
    override fun share(title: String, content: String, img: String) {
    }
}
