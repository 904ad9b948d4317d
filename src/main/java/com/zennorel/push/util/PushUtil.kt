/*
 * Keeps a notification manager and a set of shown notification IDs, so pushes can be cancelled one
 * at a time or all together. initialize registers this object as an observer of the MessageEvent
 * singleton and stores the manager.
 */
package com.zennorel.push.util

import android.app.NotificationManager

import com.zennorel.push.event.MessageEvent

import java.util.HashSet
import java.util.Observable
import java.util.Observer

object PushUtil : Observer {
    private var appName = "AwesomePush"
    /**
     * Both cancel methods throw UninitializedPropertyAccessException if they are called before
     * initialize.
     */
    private lateinit var notificationManager: NotificationManager
    val notificationIds = HashSet<Int>()

    fun getAppName() = appName

    override fun update(o: Observable?, arg: Any?) {
        when (o) {
            is MessageEvent -> {

            }
            else -> {

            }
        }
    }

    fun initialize(notificationManager: NotificationManager) {
        MessageEvent.getInstance().addObserver(this)
        this.notificationManager = notificationManager
    }

    fun cancelNotification(id: Int) {
        notificationManager.cancel(id)
    }

    /**
     * Cancels only the ids held in notificationIds (each push NotificationHelper has shown). An
     * empty set cancels nothing.
     */
    fun cancelAllNotifications() {
        for (id in notificationIds) {
            notificationManager.cancel(id)
        }
    }
}
