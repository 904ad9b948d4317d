/*
 * Plain holder for the fields of one notification: title, body, display options, and three
 * sections kept as raw Gson JsonObject trees rather than typed fields.
 */
package com.eldatro.imsdk.bean;

import com.google.gson.JsonObject;

public class LMNotificationBean {

    public String title;
    public String body;
    public int builder_id;
    public String channel_id;
    public int priority;
    public int category;
    public int style;
    public int alert_type;
    public String big_text;
    public JsonObject inbox;
    public String big_pic_path;
    public JsonObject extras;
    public String large_icon;
    public JsonObject intent;

    /**
     * Strings are wrapped in single quotes and JsonObject fields print as their JSON text; null
     * fields appear as the word null rather than failing.
     */
    @Override
    public String toString() {
        return "LMNotificationBean{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", builder_id=" + builder_id +
                ", channel_id='" + channel_id + '\'' +
                ", priority=" + priority +
                ", category=" + category +
                ", style=" + style +
                ", alert_type=" + alert_type +
                ", big_text='" + big_text + '\'' +
                ", inbox=" + inbox +
                ", big_pic_path='" + big_pic_path + '\'' +
                ", extras=" + extras +
                ", large_icon='" + large_icon + '\'' +
                ", intent=" + intent +
                '}';
    }
}
