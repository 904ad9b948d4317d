/*
 * Builds paged business list requests and, after each page arrives, inserts date header rows into
 * its list. getObservable merges page_no and page_size with the caller's extra map, then picks the
 * browse history endpoint or one chosen by requestType. mapObservable rewrites every response in
 * place through insertDateHeaders.
 */
package com.zennorel.panasia.ui.city.mvp

import android.os.Build
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.contract.CityBusinessContract
import com.zennorel.panasia.ui.city.mvp.model.BusinessListBean
import com.zennorel.panasia.utils.DateUtils
import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable

class CityBusinessListImpl : BaseRefreshImpl<BusinessListBean, CityBusinessContract.View>(),CityBusinessContract.Presenter {
    override fun getObservable(page: Int, extra: Any?): Observable<ResultBean<BaseListBean<BusinessListBean>>> {

        val map = LinkedHashMap<String, String>()
        map["page_no"] = page.toString()
        map["page_size"] = Global.pageSize.toString()

        var observable: Observable<ResultBean<BaseListBean<BusinessListBean>>>

        var isBrowse = false
        // When non-null and non-blank as text, extra must be a MutableMap<String, String>,
        // otherwise the cast throws.
        if ((extra != null) && (extra.toString().isNotEmpty())) {
            val temp = extra as MutableMap<String, String>
            isBrowse = (temp["is_browse"] == "1")
            // temp is the caller's own map, so is_browse is removed from it too and is never sent
            // as a parameter.
            temp.remove("is_browse")
            map.putAll(temp)
            LogUtils.d("red_wall_city_business", "CityBusinessListImpl-------->>>>key" + temp.size)
        }

        if (isBrowse) {
            observable = ApiManager.panasiaService.getBusinessListBrowse(map)
        } else {
            // requestType only selects the endpoint and is removed before sending; null or any
            // unlisted value falls through to getBusinessList. On the browse path it stays in the
            // map.
            val requestType= map["requestType"]
            map.remove("requestType")
            when (requestType) {
                //玩乐，休闲
                "leisure_entertainment_tag" -> observable = ApiManager.panasiaService.getLeisureEntertainment(map)
                //风景
                "hot_scenery_tag" -> observable = ApiManager.panasiaService.getHotScenery(map)
                //生活服务
                "life_service_tag" -> observable = ApiManager.panasiaService.getLifeService(map)
                //汽车服务
                 "car_service_tag"-> observable = ApiManager.panasiaService.getCarService(map)
                 else-> observable= ApiManager.panasiaService.getBusinessList(map)
            }

        }

        return observable
    }

    /**
     * Runs on each page response and alters its list in place instead of returning a new value.
     */
    override fun mapObservable(model: ResultBean<BaseListBean<BusinessListBean>>, extra: Any?) {
        insertDateHeaders(model)
    }

    /**
     * Adds a header row before each run of items sharing a browse_date, labelled from that run's
     * first browse_time. Example: dates [d1, d1, d2] give headers at keys 0 and 3, yielding H, a,
     * b, H, c.
     */
    fun insertDateHeaders(result: ResultBean<BaseListBean<BusinessListBean>>) {
        // Starting at the empty string makes the first item open a header unless its browse_date
        // is also empty.
        var lastHeader = ""
        val items = result.data.list
        val tmp = LinkedHashMap<Int, BusinessListBean>()
        for (i in items.indices) {
            val item = items[i]
            if (item.browse_date != lastHeader) {
                val entity = BusinessListBean()
                lastHeader = item.browse_date
                entity.name = DateUtils.getBrowseHistoryTime(item.browse_time)
                entity.isHeader = true
                // Adding tmp.size offsets for headers already queued, so the key is the final
                // position once earlier headers are inserted; for i=2 with one header queued, the
                // key is 3.
                tmp[i + tmp.size] = entity
            }
        }

        // Headers are inserted only on API level 24 and up; otherwise the list is left as
        // received. LinkedHashMap iterates keys in ascending insertion order, which each index
        // relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for ((k, v) in tmp) {
                result.data.list.add(k, v)
            }
        }
    }


}
