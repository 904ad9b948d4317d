/*
 * Collects a notification's parts through chained setters and posts it with show. Call
 * setNotificationId before setIntent, because the id is also the request code of the
 * PendingIntent, so notifications with different ids keep separate intents. show makes sure the
 * channel exists, posts the notification and adds its id to PushUtil's notificationIds.
 */
package com.zennorel.push.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds and shows one push notification; a tap starts the intent (or pending intent) set.
 */
public class NotificationHelper {

    private final Context context;
    private PendingIntent pendingIntent;
    private int smallIcon;
    private int color;
    /**
     * The channel used when none is set. The channel created for it also takes this id as its
     * name.
     */
    private String channelId = "1";
    private String title;
    private String content;
    /**
     * Stays 0 until it is set, and setIntent uses it as the request code.
     */
    private int notificationId;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public NotificationHelper setIntent(Intent intent) {
        // UPDATE_CURRENT makes a PendingIntent with the same request code take this intent's
        // extras. IMMUTABLE is added from API 23, where the flag exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags);
        return this;
    }

    public NotificationHelper setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
        return this;
    }

    public NotificationHelper setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public NotificationHelper setColor(int color) {
        this.color = color;
        return this;
    }

    public NotificationHelper setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public NotificationHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationHelper setContent(String content) {
        this.content = content;
        return this;
    }

    public NotificationHelper setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. A missing channel is created on first use, with high
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setColor(color)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        // Posting with an id that is already shown replaces that notification.
        manager.notify(notificationId, builder.build());
        PushUtil.INSTANCE.getNotificationIds().add(notificationId);
    }
}
