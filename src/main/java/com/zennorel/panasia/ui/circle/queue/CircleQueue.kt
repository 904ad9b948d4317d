package com.zennorel.panasia.ui.circle.queue

import com.zennorel.panasia.ui.circle.model.CircleModel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The posts of this session that the server has not answered yet, keyed by their create_time:
 * [tempQueue] holds those being sent, [offlineQueue] those whose sending failed (shown in the
 * list with a resend bar). Both are shown on top of the circle list.
 */
object CircleQueue {
    val instance: CircleQueue
        get() = this

    /**
     * Copy-on-write lists let the circle list iterate them while sending adds and removes posts,
     * without a ConcurrentModificationException.
     */
    val tempQueue: MutableList<CircleModel> = CopyOnWriteArrayList()
    val offlineQueue: MutableList<CircleModel> = CopyOnWriteArrayList()

    fun addTemp(model: CircleModel) {
        // A post sent again with the same create_time replaces its older entry in either queue, so
        // it is never shown twice.
        removeByCreateTime(model.create_time)
        tempQueue.add(model)
    }

    /** A post whose sending failed: kept in the offline queue for a later resend. */
    fun moveToOffline(createTime: Long) {
        // filter builds a separate list first, so removing from tempQueue does not disturb the
        // loop.
        tempQueue.filter { it.create_time == createTime }.forEach {
            tempQueue.remove(it)
            offlineQueue.add(it)
        }
    }

    fun removeByCreateTime(createTime: Long) {
        tempQueue.removeAll { it.create_time == createTime }
        offlineQueue.removeAll { it.create_time == createTime }
    }

    fun isInOfflineQueue(model: CircleModel): Boolean = offlineQueue.any { it.create_time == model.create_time }

    /** A new main screen starts with no pending posts. */
    fun reset() {
        tempQueue.clear()
        offlineQueue.clear()
    }

    /** The app is going away: posts still being sent can no longer be answered, so they count as failed. */
    fun shutDownNow() {
        // Copied before clearing, so no pending post is lost.
        offlineQueue.addAll(tempQueue)
        tempQueue.clear()
    }
}
