package com.zennorel.panasia.ui.main.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ui.main.contract.MainContract
import com.blankj.utilcode.util.SPUtils

/**
 * The home screen's requests: the circle unread flags, the install (device) and user statistics,
 * and the push token upload.
 */
class MainPresenterImpl : BaseMvpBridgePresenterImpl<MainContract.View>(), MainContract.Presenter {

    override fun checkHasCircleMessage() {
        launch(forceLogin = false, loading = false) {
            panasiaCoroutinesService.checkCircleMessageUnread()?.data?.let { model ->
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                    mView?.checkHasCircleMessageFinish(model)
                }
            }
        }
    }

    /**
     * Sends the stored install attribution (from id and channel code, as OpenInstall gave them).
     */
    override fun nativeStatisticalDevice() {
        val params = mapOf(
            "fromid" to SPUtils.getInstance().getInt("sp_from_id", 0).toString(),
            "channelCode" to SPUtils.getInstance().getString("sp_channel_id", "0")
        )
        ApiManager.panasiaService.statisticsDevice(params)
            .compose(applyNetworkSchedulers())
            .simpleBridgeSubscribe({ mView?.statisticsDeviceFinish() }, false)
    }

    override fun nativeStatisticalUser(type: Int) {
        ApiManager.panasiaService.statisticUser()
            .compose(applyNetworkSchedulers())
            .simpleBridgeSubscribe({ mView?.statisticUserFinish(it.data) }, false)
    }

    override fun uploadDeviceToken(token: String) {
        ApiManager.panasiaService.updatePushToken(token)
            .compose(applyNetworkSchedulers())
            .simpleBridgeSubscribe({}, false)
    }
}
