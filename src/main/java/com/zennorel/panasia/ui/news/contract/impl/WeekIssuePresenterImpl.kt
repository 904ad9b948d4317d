/*
 * Plugs the weekly hot list into BaseRefreshImpl by returning the service's getWeekHot call for
 * each page number. The param argument is not used.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.news.contract.WeekIssueContract
import com.zennorel.panasia.ui.news.model.WeekIssueModel
import io.reactivex.Observable

class WeekIssuePresenterImpl :
    BaseRefreshImpl<WeekIssueModel, WeekIssueContract.View>(),WeekIssueContract.Presenter {



    override fun getObservable(
        page: Int,
        param: Any?
    ): Observable<ResultBean<BaseListBean<WeekIssueModel>>> {
        // Nothing here schedules or subscribes; the stream is returned as the service builds it.
        return ApiManager.panasiaService
            .getWeekHot(page)
    }

}
