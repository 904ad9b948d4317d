/*
 * Builds paged requests for the priority business list with only page number and global page size
 * as parameters; mapObservable leaves each response as received.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.contract.CityBusinessContractV2
import com.zennorel.panasia.ui.city.mvp.model.CityBusinessModelV2
import io.reactivex.Observable

class CityBusinessListImplV2 :BaseRefreshImpl<CityBusinessModelV2, CityBusinessContractV2.View>(),
        CityBusinessContractV2.Presenter {
    override fun getObservable(page: Int,  extra: Any?): Observable<ResultBean<BaseListBean<CityBusinessModelV2>>> {
        // extra must be a non-null String here, or the cast throws.
        val id=extra as String
        val map = LinkedHashMap<String,String>()
        map["page_no"] = page.toString()
        map["page_size"] = Global.pageSize.toString()
        newsHelper.getLocation()
        return ApiManager.panasiaService.getGoodPriorityBusinessList(map)
    }

    override fun mapObservable(model: ResultBean<BaseListBean<CityBusinessModelV2>>, extra: Any?) {
    }

}
