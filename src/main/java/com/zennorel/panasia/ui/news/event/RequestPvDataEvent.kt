package com.zennorel.panasia.ui.news.event

import com.zennorel.panasia.base.mvp.DayPvBean
import org.greenrobot.eventbus.EventBus

/**
 * Asks for one page-view record (a news read from start to end time) to be sent.
 */
class RequestPvDataEvent(val dayPvBean: DayPvBean, val source: Any?) {
    /**
     * These are read through dayPvBean on every access, so later changes to it show here.
     */
    val startTime: String? get() = dayPvBean.startTime
    val endTime: String? get() = dayPvBean.endTime

    companion object {
        @JvmStatic
        fun post(dayPvBean: DayPvBean, source: Any?) {
            EventBus.getDefault().post(RequestPvDataEvent(dayPvBean, source))
        }
    }
}
