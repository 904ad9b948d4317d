/*
 * Loads the browsing-history feed page by page for the circle list view. getList fetches a page
 * and runs insertDateHeaders, which changes the response list in place by adding header items. It
 * then marks and prepares every item, switches threads and reports a refresh or load-more result
 * depending on the page number.
 */
package com.zennorel.panasia.ui.me.contract.impl

import android.os.Build
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.checkCircleFailure
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.contract.CircleContract
import com.zennorel.panasia.ui.circle.contract.impl.CircleBasePresenterImpl
import com.zennorel.panasia.ui.circle.ext.initContent
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.utils.DateUtils
import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable

class LocalCirclePresenterImpl :
    CircleBasePresenterImpl<CircleModel, CircleContract.View>(),
    CircleContract.Presenter {
    /**
     * Page 1 counts as a refresh and any other page as a load more. extra is passed unchanged to
     * the view callbacks.
     */
    override fun getList(page: Int, extra: Any?) {
        ApiManager.panasiaService.getHistoryCircleList(page)
            .map {
                // This step runs before the marking step below, so the header items it adds are
                // also flagged as history and passed through initContent.
                insertDateHeaders(it)
                it
            }
            .map {
                val list = it.data.list
                list.checkCircleFailure()
                list.forEach { circleModel ->
                    circleModel.is_history = true
                    circleModel.initContent()
                    circleModel.member_info.id = circleModel.id + circleModel.member_info.id
                }
                it.data.list
            }
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({ list ->
                if (page == 1) {
                    mView?.onRefreshListSuccess(
                        page,
                        list.size > Global.pageSize,
                        list.size.toLong(),
                        list,
                        extra
                    )
                } else {
                    mView?.onLoadMoreListSuccess(page, list.size > Global.pageSize, list, extra)
                }
            }, {
                if (page == 1) {
                    mView?.onRefreshListFail(page, it.message)
                } else {
                    mView?.onLoadMoreListFail(page, it.message)
                }
            })
    }

    // Inserts a date header item before each run of entries sharing the same browse date.
    fun insertDateHeaders(result: ResultBean<BaseListBean<CircleModel>>) {
        // The keys are final positions after insertion. LinkedHashMap keeps them in ascending
        // order, so each add lands where it was planned.
        val frontIds = LinkedHashMap<Int, CircleModel>()
        var browse = ""
        result.data.list.forEachIndexed { index, it ->
            if (it.browse_date != browse) {
                // Entries are grouped by browse_date, but the header text is built from the first
                // entry's log_time.
                var text = DateUtils.getBrowseHistoryTime(it.log_time)
                val header = CircleModel()
                header.content = text
                header.isHeader = true
                // Each header already queued pushes later entries down one slot, hence index +
                // frontIds.size. With dates A, A, B the headers go to 0 and 2 + 1 = 3, giving H,
                // A, A, H, B.
                frontIds.put(index + frontIds.size, header)
                browse = it.browse_date
            }
        }
        // Headers are added only on API 24 and above. On older devices the list keeps no headers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            frontIds.forEach { (t, u) ->
                result.data.list.add(t, u)
            }
        }
        result.data.list.forEach {
            LogUtils.d("red_wall_test_cirlce", "title:${it.content}---size:${result.data.list.size}")
        }
    }

    override fun getObservable(page: Int, extra: Any?): Observable<ResultBean<BaseListBean<CircleModel>>> =
        TODO("not implemented")


}
