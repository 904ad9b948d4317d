/*
 * Presenter for a paged help list drawn from the currently selected circle. mapObservable splices
 * date header items into each loaded page with the same position arithmetic as the article history
 * list: a header's key is its item's original index plus the number of headers queued before it.
 */
package com.zennorel.panasia.ui.me.contract.impl

import android.os.Build
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.me.contract.BrowseHelpContract
import com.zennorel.panasia.ui.pag.model.PagItemBean
import com.zennorel.panasia.utils.DateUtils
import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable

class BrowseHelpListImpl : BaseRefreshImpl<PagItemBean, BrowseHelpContract.View>(), BrowseHelpContract.Presenter {
    override fun getObservable(page: Int, params: Any?): Observable<ResultBean<BaseListBean<PagItemBean>>> {
        // params is ignored, and the circle is read from Global.selectedCircle at the moment of
        // each request.
        return ApiManager.panasiaService
                .getPagList(Global.selectedCircle, page)
    }
  override fun mapObservable(model: ResultBean<BaseListBean<PagItemBean>>, params: Any?) {
        insertDateHeaders(model)
    }

    // Inserts a date header item before each run of items sharing the same browse date
    fun insertDateHeaders(it: ResultBean<BaseListBean<PagItemBean>>) {
        val map = mutableMapOf<Int, PagItemBean>()
        var preDate = ""
        val list = it.data.list
        var x = 0
        list.forEach {
            if (it.browse_date != preDate) {
                val tag = PagItemBean()
                tag.title = DateUtils.getBrowseHistoryTime(it.browse_time)
                // Headers are flagged with isHeader and titled from the browse_time of the first
                // item in each date run. The insertion below happens only on API level N and
                // above.
                tag.isHeader = true
                map[x + map.size] = tag
                preDate = it.browse_date
            }
            x++
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val set = map.entries
            for ((k, v) in set) {
                it.data.list.add(k, v)
            }
        }
        it.data.list.forEach { bean ->
            LogUtils.d("red_wall_test", "title:${bean.title}---size:${it.data.list.size.toString()}")
        }
    }

}
