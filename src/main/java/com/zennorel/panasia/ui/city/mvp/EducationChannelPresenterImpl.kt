package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.EducationChannelContract

/**
 *  城市 教育频道 Presenter
 */
class EducationChannelPresenterImpl: BaseMvpBridgePresenterImpl<EducationChannelContract.View>(), EducationChannelContract.Presenter {

    override fun getEducationChannelList(pageNo: Int, pageSize: Int) {
        // Paging is chosen by the caller; the view gets only the response's data field for that
        // page.
        ApiManager.panasiaService
            .getChannelEducationNews(page_no = pageNo, page_size = pageSize)
            .simpleBridgeSubscribe {result ->
                mView?.getEducatoinChannelListFinish(result.data)
            }
    }
}
