/*
 * Builds and posts one notification from values set through chained setters. show returns without
 * doing anything when isCancel is false. Otherwise it plays the alert through SoundPoolUtils and
 * fills a NotificationCompat builder. On Android O and later it recreates the channel before
 * notifying; on older versions it uses NotificationManagerCompat. cancel2 and cancelAll2 remove
 * posted notifications, either by id or all at once.
 */
package com.zennorel.core.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zennorel.core.R;

/**
 * 通知辅助类
 */
public class NotificationHelper extends ContextWrapper {

    private String title;      //标题
    private String contentText;//通知内容-系统通知栏
    private int smallIconRes;  //小图标（小图标是必须的）
    private int largeIconRes;//大图标
    /**
     * Posting again with the same id replaces the notification already shown; if never set, the id
     * is 0.
     */
    private int notificationId;

    /**
     * Passed to the builder and, on O and later, used as the channel id, so it must be set before
     * show.
     */
    private String channelId;

    /**
     * Only one target is kept, so whichever of setBroadcastIntent or setActivityIntent runs last
     * wins.
     */
    private PendingIntent pendingIntent;
    private boolean fullScreen;
    /**
     * Shared by all instances and incremented for each PendingIntent, so request codes run 0, 1, 2
     * and so on across the process.
     */
    private static int sRequestCode;

    public NotificationHelper(Context base) {
        super(base);
    }

    public NotificationHelper setSmallIconRes(int smallIconRes) {
        this.smallIconRes = smallIconRes;
        return this;
    }

    public NotificationHelper setLargeIconRes(int largeIconRes) {
        this.largeIconRes = largeIconRes;
        return this;
    }

    public NotificationHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationHelper setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public NotificationHelper setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public NotificationHelper setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public NotificationHelper setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }
    /**
     * Each intent set here gets its own request code, so its PendingIntent keeps its own extras.
     */
    public NotificationHelper setBroadcastIntent(Intent intent) {
        this.pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),sRequestCode++,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return this;
    }

    public NotificationHelper setActivityIntent(Intent intent) {
        // Uses the same request-code scheme as setBroadcastIntent, but a tap opens an activity;
        // FLAG_IMMUTABLE stops other apps from changing the intent.
        this.pendingIntent = PendingIntent.getActivity(getApplicationContext(),sRequestCode++,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return this;
    }

    /**
     * @param isCancel 为false时不显示通知
     */
    public void show(boolean sound, boolean vibrate, boolean isVisible, boolean isCancel) {
        // When isCancel is false, nothing happens at all: no sound, no vibration and no
        // notification.
        if (!isCancel) {
            return;
        }

        playSound(sound, vibrate);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(smallIconRes);                 //必须字段
        builder.setContentTitle(title);
        if (isVisible) {
            builder.setContentText(contentText);
        }else{
            // With isVisible false, the body shows a generic string resource instead, while the
            // ticker below still carries contentText.
            builder.setContentText(UIUtil.getString(R.string.have_new_msg));//"有新消息"
        }
        builder.setTicker(contentText);//设置状态栏提示文字

        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
            // The full-screen intent reuses the content intent and is added only when an intent
            // was set; without one, fullScreen has no effect.
            if(fullScreen){
                builder.setFullScreenIntent(pendingIntent,false);
            }
        }
        builder.setAutoCancel(true);//设置自动清除，如果为true，点击通知后通知自动消失


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel is deleted and recreated each show so these settings apply; otherwise
            // the system keeps the first settings for an existing channel id.
            // HIGH importance lets the max priority show heads-up and the full-screen intent.
            NotificationChannel channel = new NotificationChannel(channelId, "channel_name", NotificationManager.IMPORTANCE_HIGH);
            // The channel stays silent: playSound above already plays the sound.
            channel.setSound(null, null);
            channel.canBypassDnd();//可否绕过，请勿打扰模式

            channel.enableLights(true);//闪光

            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);//锁屏显示通知

            channel.setLightColor(Color.RED);//指定闪光是的灯光颜色

            channel.canShowBadge();//桌面launcher消息角标

            channel.getAudioAttributes();//获取系统通知响铃声音配置

            channel.getGroup();//获取通知渠道组

            channel.setBypassDnd(true);//设置可以绕过 请勿打扰模式

            channel.shouldShowLights();//是否会闪光

            manager.deleteNotificationChannel(channelId);
            manager.createNotificationChannel(channel);
            manager.notify(notificationId, builder.build());

        } else {
            // Android 安卓8.0以前
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            notificationManager.notify(notificationId, builder.build());
        }

    }

    public void cancel2(int id) {
        // Both branches cancel by id within this app; only the manager object differs by API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 安卓8.0
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(id);
        } else {
            // Android 安卓8.0以前
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            notificationManager.cancel(id);
        }

    }

    public void playSound(boolean sound, boolean vibrate) {
        // Passes this wrapper as the context, together with 200L and the sound and vibrate flags
        // unchanged.
        SoundPoolUtils.getInstance(this).alert(200L, sound, vibrate);
    }

    public void cancelAll2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 安卓8.0
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } else {
            // Android 安卓8.0以前
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            notificationManager.cancelAll();
        }

    }
}
