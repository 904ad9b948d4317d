/*
 * Loads one page of education channel news. The channel id and page number go to
 * getChannelEducationNews. result.data then reaches the view through
 * getEducatoinChannelListFinish, only while a view is attached.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.EducationChannelContract

/**
 *  城市 教育频道 Presenter
 */
class EducationChannelPresenterImpl: BaseMvpBridgePresenterImpl<EducationChannelContract.View>(), EducationChannelContract.Presenter {

    override fun loadEducationChannelList(channelId: Int, pageNum: Int) {
        ApiManager.panasiaService
            .getChannelEducationNews(channels = channelId, page_no = pageNum)
            .simpleBridgeSubscribe {result ->
                mView?.getEducatoinChannelListFinish(result.data)
            }
    }
}
