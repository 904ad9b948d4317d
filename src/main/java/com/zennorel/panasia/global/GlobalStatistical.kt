/*
 * MVP contract for daily PV, daily activity and ad click reporting: the Presenter sends each
 * report and the View gets one success and one error callback for each report type.
 */
package com.zennorel.panasia.global

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.DayPvBean
import com.zennorel.panasia.utils.DayPvUtils

/**
 * Description: p:广告、事件统计
 */
interface GlobalStatistical {

    interface View : BaseMvpView {
        fun statisticalDayPvSuc()
        fun statisticalDayPvError()

        fun statisticalDayActivitySuc()
        fun statisticalDayActivityError()

        fun clickAdSuc()
        fun clickAdError()
    }

    interface Presenter : BaseMvpPresenter<View> {

        /**
         * 统计每日PV
         */
        fun statisticalDayPv(dayPvBean: DayPvBean, dayPvUtils: DayPvUtils)

        /**
         * 广告请求
         */
        fun clickAd(pid: String)

        /**
         * 统计每日活跃
         */
        fun statisticalDayActivity(id: String? = null, name: String? = null)

    }
}
