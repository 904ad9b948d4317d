/*
 * Builds string maps of statistics and sends them through ApiManager.panasiaService for three
 * reports: daily activity, daily page views with view percent, and ad clicks. The daily-activity
 * report takes its time window from its arguments, or from StatisticLifecycleHandler's timeRange
 * when either argument is empty, and ignores the response. The page-view and ad-click reports run
 * on applyNetworkSchedulers and tell the attached view, which may be null, whether they succeeded
 * or failed. The page-view report also resets the given DayPvUtils on either outcome.
 */
package com.zennorel.panasia.global.impl

import android.os.Build
import android.text.TextUtils
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.DayPvBean
import com.zennorel.panasia.global.GlobalStatistical
import com.zennorel.panasia.global.StatisticLifecycleHandler
import com.zennorel.panasia.utils.ChannelUtil
import com.zennorel.panasia.utils.DayPvUtils
import com.blankj.utilcode.util.LogUtils

//数据统计上报实现类
class GlobalStatisticalImpl : BaseMvpBridgePresenterImpl<GlobalStatistical.View>(), GlobalStatistical.Presenter {

    /**
     * 数据统计,每日活跃统计
     */
    override fun statisticalDayActivity(startTime: String?, endTime: String?) {
        LogUtils.d("GlobalStatisticalImpl", "statisticalDayActivity")

        val map = HashMap<String, String>()
        // Both arguments must be non-empty to be used. If either is null or empty, the stored
        // lifecycle time range is used instead, and a missing or blank range ends the call without
        // any request.
        if (!startTime.isNullOrEmpty() && !endTime.isNullOrEmpty()) {
            map.put("start_time", startTime)
            map.put("end_time", endTime)
        } else {
            val timeRange = StatisticLifecycleHandler.instance.timeRange ?: return
            val first = timeRange.first!!
            if (first.isBlank()) return
            val second = timeRange.second!!
            if (second.isBlank()) return

            // 开始时间与结束时间的条数需一致
            var startCount = 0
            // Each value is a comma-separated list, so counting commas compares entry counts. For
            // example, "a,b,c" (2 commas) against "x,y" (1 comma) returns below without reporting.
            for (char in first) {
                if (char == ',') startCount++
            }
            var endCount = 0
            for (char in second) {
                if (char == ',') endCount++
            }
            if (startCount != endCount) return

            map["start_time"] = first
            map["end_time"] = second
            LogUtils.file("LifeCycleLog", ">>>>>>>>>>start time:$first --- end time:$second<<<<<<<<<<");
        }

        map["system"] = "android"
        // The channel is added only when a view is attached and its channel id parses to zero or
        // more.
        mView?.let {
            val channelId = ChannelUtil.getChannelId(it.getContext())
            if (channelId.toInt() >= 0) {
                map.put("channel", channelId)
            }
        }
        val brand = Build.BRAND
        map["phone_brand"] = brand
        val model = Build.PRODUCT
        map["phone_model"] = model
        map.put("system", "android")

        // The empty subscriber discards the response, so the result of this request never reaches
        // the view.
        ApiManager.panasiaService.dayActivity(map)
            .simpleBridgeSubscribe { }
    }

    /**
     * 浏览量上报,每日浏览量
     */
    override fun statisticalDayPv(
        dayPvBean: DayPvBean,
        pvUtils: DayPvUtils
    ) {
        val map = HashMap<String, String>()
        map.put("id", dayPvBean.id ?: "")
        map.put("news_type", "${dayPvBean.newsType}")
        map.put("view_percent", "${dayPvBean.viewPercent}")

        // Nothing is sent, and pvUtils is not reset, unless both times are present.
        if (!TextUtils.isEmpty(dayPvBean.startTime) && !TextUtils.isEmpty(dayPvBean.endTime)) {
            // Times arrive in milliseconds and are sent as whole seconds, so "12345" becomes 12.
            val start_time = dayPvBean.startTime!!.toLong() / 1000
            val end_time = dayPvBean.endTime!!.toLong() / 1000
            map.put("start_time", "${start_time.toInt()}")
            map.put("end_time", "${end_time.toInt()}")

            ApiManager.panasiaService.dayPv(map)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(forceLogin = true, onNext = {
                    pvUtils.reset()
                    mView?.statisticalDayPvSuc()
                }, onError = {
                    pvUtils.reset()
                    mView?.statisticalDayPvError()
                })
        }
    }

    /**
     * Reports one ad click by id and tells the view which outcome occurred.
     */
    override fun clickAd(id: String) {
        ApiManager.panasiaService.clickAd(id)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe(forceLogin = true, onNext = {
                mView?.clickAdSuc()
            }, onError = {
                mView?.clickAdError()
            })
    }

}
