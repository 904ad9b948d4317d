/*
 * Decides whether a loaded school news detail needs a server freshness check, using the school id.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.business.base.RxSimpleThrowable
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.entity.NewsDataSourceEnum
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailState

import io.reactivex.Observable
import io.reactivex.functions.Function

class SchoolNewsDetailStateFunction(private val schoolId: String) : Function<NewsDetailEntity, Observable<ResultBean<NewsDetailState>>> {
    override fun apply(it: NewsDetailEntity): Observable<ResultBean<NewsDetailState>> {
        // Only copies that did not come from the network are checked, by sending their
        // update_time. An entity straight from the network is wrapped in an error, so the chain
        // stops without a second request.
        return if (it.dataSource != NewsDataSourceEnum.Network) {
            ApiManager.panasiaService.getSchoolNewsDetailState(schoolId, it.update_time)
        } else {
            Observable.error(RxSimpleThrowable.create(it))
        }
    }
}
