/*
 * Builds the paged request for nearby businesses as this refresh presenter's getObservable
 * override, sending the page number, Global.pageSize and the device coordinates when they are
 * known.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.contract.NearBusinessContractV2
import com.zennorel.panasia.ui.city.mvp.model.NearBusinessModel

import io.reactivex.Observable

class NearBusinessListImplV2 : BaseRefreshImpl<NearBusinessModel, NearBusinessContractV2.View>(),
    NearBusinessContractV2.Presenter {

    override fun getObservable(
        page: Int,
        extra: Any?
    ): Observable<ResultBean<BaseListBean<NearBusinessModel>>> {
        // The cast throws if extra is null or not a String, so callers must pass a String here.
        val keyword = extra as String
        var para = mutableMapOf<String, String>()
        // Both paging values go out as strings, so page 3 is sent as page_no "3".
        para.put("page_no", page.toString())
        para.put("page_size", Global.pageSize.toString())
        val location = newsHelper.getLocation()
        // The location pair sends its first element as lat and its second as lng; when it is null
        // the request carries no coordinates.
        location?.let {
            para.put("lng", it.second)
            para.put("lat", it.first)
        }
        return ApiManager.panasiaService.getNearbyBusinessList(para)
    }

    override fun mapObservable(model: ResultBean<BaseListBean<NearBusinessModel>>, extra: Any?) {

    }

}
