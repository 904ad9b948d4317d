/*
 * Presenter for the paged fan-piao income and spending list that loads records from the service.
 * Before the records are shown, it inserts a header entry ahead of each run of records that share
 * the same indexDate.
 */
package com.zennorel.panasia.ui.me.contract.impl

import android.os.Build

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.FanPiaoHistoryBean
import com.zennorel.panasia.ui.me.contract.FanPiaoHistoryContract
import com.blankj.utilcode.util.LogUtils

import io.reactivex.Observable

/**
 * 饭票收支Impl
 */
class FanPiaoListImpl : BaseRefreshImpl<FanPiaoHistoryBean, FanPiaoHistoryContract.View>(),
    FanPiaoHistoryContract.Presenter {

    /**
     * page and arg are ignored, so every page makes the same request.
     */
    override fun getObservable(
        page: Int,
        arg: Any?
    ): Observable<ResultBean<BaseListBean<FanPiaoHistoryBean>>> {
        return ApiManager.panasiaService.getFanPiaoRecord()
    }

    /**
     * Headers are inserted into the model's own list in place.
     */
    override fun mapObservable(model: ResultBean<BaseListBean<FanPiaoHistoryBean>>, arg: Any?) {
        insertDateHeaders(model)
    }

    /**
     * Positions are shifted by the headers already planned. For indexDates [5,5,6] the headers go
     * at 0 and 2+1=3, giving [H5,5,5,H6,6].
     */
    fun insertDateHeaders(it: ResultBean<BaseListBean<FanPiaoHistoryBean>>) {
        val headerMap = mutableMapOf<Int, FanPiaoHistoryBean>()
        // Starting at 0 means a first record with indexDate 0 gets no header.
        var indexDate = 0
        var insertCount = 0
        //算出插入头部的位置
        it.data.list.forEachIndexed { index, item ->
            if (item.indexDate != indexDate) {
                indexDate = item.indexDate
                val headerBean = FanPiaoHistoryBean(0, "", "", 0, 0, 0, "", 0, "")
                headerBean.indexDate = item.indexDate
                // mutableMapOf keeps insertion order, so headers are added in ascending position,
                // as the precomputed shifts require.
                headerMap[index + insertCount] = headerBean
                insertCount++
            }
        }
        // Below API level N no headers are inserted and the list stays as loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            headerMap.forEach { (t, u) ->
                it.data.list.add(t, u)
            }
        }
        it.data.list.forEach { fanpiao ->
            LogUtils.d("red_wall_fanpiao_record", "title:${fanpiao.title},date:${fanpiao.indexDate}")
        }
    }
}
