package com.zennorel.business.base

import android.app.Activity
import java.util.Stack

/**
 * The app's open activities, oldest first. SwipeBackActivity adds each one in onCreate and removes
 * it in onDestroy.
 */
class ActivityStack private constructor() {
    private val activities = Stack<Activity>()

    /** The activity on top, or null when none is open. */
    val topActivity: Activity?
        @JvmName("topActivityOrNull") get() = if (activities.isEmpty()) null else activities.peek()

    fun getTopActivity(): Activity? = topActivity

    fun addActivity(activity: Activity) {
        // Removed first, so an activity added twice is held only once, on top.
        activities.remove(activity)
        activities.push(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** The most recent open activity of this class, or null. */
    fun findActivity(cls: Class<*>): Activity? = activities.lastOrNull { it.javaClass == cls }

    fun finishAll() {
        // Walks a copy, so changes to the stack while finishing cannot disturb the loop; the stack
        // is emptied afterwards either way.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    /** Finishes every activity whose class is not cls. */
    fun finishAllExcept(cls: Class<*>) {
        // filter builds a new list, so removing from activities during this loop is allowed.
        activities.filter { it.javaClass != cls }.forEach {
            it.finish()
            activities.remove(it)
        }
    }

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance

        /** The same single stack as getInstance. */
        @JvmStatic
        fun newInstance(): ActivityStack = instance
    }
}
