/*
 * Presenter for the car news detail list: it sends one paged request to getCarDetailNewsList and
 * passes its data to the view.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.contract.CarNewsDetailListContract
import com.zennorel.panasia.ui.city.mvp.model.CarNewsList

/**
 * 汽车新闻详情列表presenter接口实现类
 */
class CarNewsDetailListPresenterImpl : BaseMvpBridgePresenterImpl<CarNewsDetailListContract.View>(), CarNewsDetailListContract.Presenter {

    /**
     * The page and pageSize values go to the service unchanged; no result is delivered when mView
     * is null.
     */
    override fun getCarNewsList(page: Int, pageSize: Int) {
        ApiManager.panasiaService
                .getCarDetailNewsList(page, pageSize)
                .simpleBridgeSubscribe { t: ResultBean<CarNewsList> ->
                    mView?.getCarNewsListFinish(t.data)
                }
    }
}
