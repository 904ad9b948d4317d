/*
 * Loads pages of collected businesses and toggles whether a business is collected. getObservable
 * builds the page request, mapObservable marks each returned item as collected, and
 * collectBusiness calls the collect or cancel endpoint, then reports the row position to the view.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.mvp.model.CollectBusinessModel
import com.zennorel.panasia.ui.me.contract.BusinessCollectContract
import io.reactivex.Observable

// 商家列表
class CityCollectBusinessListImpl :
    BaseRefreshImpl<CollectBusinessModel, BusinessCollectContract.View>(),
    BusinessCollectContract.Presenter {

    override fun getObservable(
        page: Int,
        any: Any?,
    ): Observable<ResultBean<BaseListBean<CollectBusinessModel>>> {
        // Paging values are sent as strings, so page 2 becomes page_no "2" alongside the global
        // page size.
        val params = mutableMapOf<String, String>()
        params["page_no"] = page.toString() + ""
        params["page_size"] = Global.pageSize.toString() + ""
        return ApiManager.panasiaService.getCollectBusinessList(params)
    }

    override fun mapObservable(
        model: ResultBean<BaseListBean<CollectBusinessModel>>,
        any: Any?,
    ) {
        val list = model.data.list
        // Every item in this list is already collected, so its status is set to true before
        // display.
        for (item in list) {
            item.collectStatus = true
        }
    }

    override fun collectBusiness(
        isCollect: Boolean,
        id: String,
        position: Int,
    ) {
        // isCollect chooses the endpoint: true collects the business, false cancels it.
        val observable = if (isCollect) {
            ApiManager.panasiaService.collectBusiness(
                id,
            )
        } else {
            ApiManager.panasiaService.cancelCollectBusiness(
                id,
            )
        }

        // The response body is ignored; only the original position is passed back so the view can
        // update that row.
        val onNext: (ResultBean<Any>) -> Unit = {
            if (isCollect) {
                mView?.collectSuc(position)
            } else {
                mView?.unCollectSuc(position)
            }
        }

        // 切换网络调度并订阅
        observable.simpleBridgeSubscribe(onNext)
    }
}
