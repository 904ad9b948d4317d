/*
 * Tracks foreground and background switches across activities, posting an AppLifecycleEvent on
 * each switch and logging epoch-second timestamps to a private preferences file. On the first
 * activity creation in a process, it moves the previous session's start and end lists into
 * timeRange and restarts the log. Each later return to the foreground appends to the start list,
 * and each move to the background appends to the end list.
 */
package com.zennorel.panasia.global

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.global.event.AppLifecycleEvent
import com.blankj.utilcode.util.LogUtils

/**
 * Used as one shared object through instance; the counters only make sense if a single object
 * receives every activity callback.
 */
class StatisticLifecycleHandler private constructor() : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0
    private var stoppedActivities = 0
    private var createdActivities = 0
    private var inBackground = false
    var timeRange: Pair<String?, String?>? = null
        private set

    private var preferences: SharedPreferences? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // True only for the first activity created in this process, since createdActivities never
        // decreases.
        if (createdActivities == 0) {
            initPreferences(activity)
            if (preferences != null) {
                timeRange = Pair(
                    preferences!!.getString(startTimeTag, ""),
                    preferences!!.getString(endTimeTag, "")
                )
                // Clearing drops the old lists after they are copied into timeRange. The start
                // list then begins with the current launch time, because the first
                // onActivityStarted does not append while inBackground is still false.
                preferences?.edit()?.run {
                    clear()
                    putString(startTimeTag, (System.currentTimeMillis() / 1000).toString())
                    commit()
                }
            }
        }
        createdActivities++
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (inBackground) {
            inBackground = false
            //  start  service and  record
            LogUtils.d("LifeCycleLog", "start service and record")
            //is not  in  background
            LogUtils.d("LifeCycleLog", "not in background")

            postEvent(AppLifecycleEvent(false))

            initPreferences(activity)
            if (preferences != null) {
                val startTime = preferences!!.getString(startTimeTag, "")
                // Builds a comma-separated list: a stored "100" becomes "100,250" when the app
                // returns at second 250, and a blank value becomes just "250".
                val newStartTime = if (startTime.isNullOrBlank()) {
                    "${(System.currentTimeMillis() / 1000)}"
                } else {
                    "$startTime,${(System.currentTimeMillis() / 1000)}"
                }
                preferences?.edit()?.run { putString(startTimeTag, newStartTime) }?.commit()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }


    override fun onActivityStopped(activity: Activity) {
        stoppedActivities++
        if (startedActivities == stoppedActivities) {
            inBackground = true
            postEvent(AppLifecycleEvent(true))
            //app go to background.
            LogUtils.d("LifeCycleLog", "in background")
            initPreferences(activity)
            if (preferences != null) {
                val endTime = preferences!!.getString(endTimeTag, "")
                val newEndTime = if (endTime.isNullOrBlank()) {
                    "${(System.currentTimeMillis() / 1000)}"
                } else {
                    "$endTime,${(System.currentTimeMillis() / 1000)}"
                }
                preferences?.edit()?.run { putString(endTimeTag, newEndTime) }?.commit()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    companion object {

        val instance: StatisticLifecycleHandler by lazy {
            StatisticLifecycleHandler()
        }

        const val dayLifeStatisticTag = "tag_day_life_statistic"

        const val startTimeTag = "tag_start_time"
        const val endTimeTag = "tag_end_time"
    }

    private fun initPreferences(activity: Activity) {
        // Reuses the first activity's preferences object for all later calls.
        preferences = if (preferences == null) {
            activity.getSharedPreferences(dayLifeStatisticTag, Activity.MODE_PRIVATE)
        } else {
            preferences
        }
    }


}
