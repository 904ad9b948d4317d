/*
 * Each instance owns one notification builder and posts it under a fixed id, so show,
 * updateProgress, updateContent and showWithIntent all replace the same notification. The
 * constructor fills the builder with the icon, title, text, default sound and vibration, and
 * auto-cancel. Each post then creates the channel on Android O and later, or gets
 * NotificationManagerCompat on older versions.
 */
package com.zennorel.core.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils extends ContextWrapper {

    /**
     * Defaults to 1, which is also the id the four-argument constructor uses.
     */
    private int notificationId = 1;
    private String channelId = "1";
    private NotificationManager notificationManager;
    private int iconRes;
    private String title;
    private String text;
    private NotificationCompat.Builder builder;
    private NotificationManagerCompat compatNotificationManager;

    public NotificationUtils(Context base, int notificationId, String channelId, int iconRes, String title, String text) {
        super(base);
        this.notificationId = notificationId;
        if (channelId == null) {
            // When no channel id is given, the notification id doubles as one, so id 7 uses
            // channel "7".
            this.channelId = this.notificationId + "";
        } else {
            this.channelId = channelId;
        }
        this.iconRes = iconRes;
        this.title = title;
        this.text = text;

        initBuilder();
    }

    public NotificationUtils(Context base, int notificationId, int iconRes, String title, String text) {
        this(base, notificationId, null, iconRes, title, text);
    }

    public NotificationUtils(Context base, int smallIconRes, String title, String text) {
        this(base, 1, null, smallIconRes, title, text);
    }


    public void updateProgress(int max,int progress,String title,String text) {
        // Progress of 0 or above posts an update, so updateContent, which passes 0, also refreshes
        // the content on screen.
        if (builder != null && progress >= 0) {
            builder.setContentTitle(title);
            builder.setContentText(text);
            // Example: updateContent passes max 0 and progress 0 with indeterminate false, which
            // removes the progress bar and shows only the new title and text.
            builder.setProgress(max,progress,false);
            notifyBuilder(builder);
        }
    }

    public void updateContent(String title,String text) {
        this.updateProgress(0,0,title,text);
    }


    public void show() {
        notifyBuilder(builder);
    }

    public void showWithIntent(Intent intent) {
        // Request code 0 is used on every call, and FLAG_UPDATE_CURRENT makes an equal intent
        // reuse one PendingIntent with the newest extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        // setContentIntent changes the shared builder, so later updates keep this tap target.
        notifyBuilder(builder.setContentIntent(pendingIntent));
    }

    private void notifyBuilder(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 安卓8.0
            createChannel();
            // notificationManager is assigned in createChannel, which runs just before this line.
            notificationManager.notify(notificationId, builder.build());
        } else {
            // Android 安卓8.0以前
            initCompatManager();
            compatNotificationManager.notify(notificationId, builder.build());
        }

    }

    public void cancel(int id) {
        // notificationManager and compatNotificationManager are set by notifyBuilder, or here if
        // cancel runs before any show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 安卓8.0
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.cancel(id);
        } else {
            // Android 安卓8.0以前
            initCompatManager();
            compatNotificationManager.cancel(id);
        }

    }

    private void initBuilder() {
        builder = createBuilder(getApplicationContext(), channelId);//必须加通道ID
        builder.setSmallIcon(iconRes);                 //必须字段
        // The same resource is decoded as a bitmap for the large icon, so iconRes must be a
        // drawable that BitmapFactory can decode; a vector resource gives null.
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), iconRes));//默认大图标
        builder.setContentTitle(title);//必须字段
        // The default sound and vibration set next apply only before Android O; from O on, the
        // channel's settings control them.
        builder.setContentText(text);

        //默认声音和震动
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

        builder.setAutoCancel(true);//设置自动清除，如果为true，点击通知后通知自动消失
    }

    private NotificationCompat.Builder createBuilder(Context context, String channelId) {
        // Assigns the field as well as returning it, so the assignment in initBuilder gets the
        // same object.
        return builder = new NotificationCompat.Builder(context, channelId);
    }

    private NotificationCompat.Builder createBuilder(Context context) {
        return builder = new NotificationCompat.Builder(context);
    }

    private void initCompatManager() {
        compatNotificationManager = NotificationManagerCompat.from(getApplicationContext());
    }


    private void createChannel() {

        // Fetched again on each post, which is also what makes getNotificationManager return a
        // manager after the first show.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel whose id already exists keeps the importance and sound the system
            // first stored, so changes to these settings reach only new channel ids.
            NotificationChannel channel = new NotificationChannel(channelId, "channel_name", NotificationManager.IMPORTANCE_HIGH);
            channel.canBypassDnd();//可否绕过，请勿打扰模式

            channel.enableLights(true);//闪光

            // Secret visibility hides the notification on a secure lock screen.
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_SECRET);//锁屏不显示通知

            channel.setLightColor(Color.RED);//指定闪光是的灯光颜色

            channel.canShowBadge();//桌面launcher消息角标

            channel.enableVibration(true);//是否允许震动

            channel.getAudioAttributes();//获取系统通知响铃声音配置

            channel.getGroup();//获取通知渠道组

            channel.setBypassDnd(true);//设置可以绕过 请勿打扰模式

            // The values are milliseconds: the first is the delay before vibrating starts, and the
            // rest alternate between on and off.
            channel.setVibrationPattern(new long[]{100, 100, 200});//震动的模式

            channel.shouldShowLights();//是否会闪光

            notificationManager.createNotificationChannel(channel);

        }
    }

    public NotificationManager getNotificationManager() {
        // Returns null until the first post or cancel on Android O and later, since only
        // createChannel and cancel assign it.
        return notificationManager;
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }
}
