/*
 * Room entity for the head_img table; each row is keyed by a non-null origin string and also holds
 * url and thumb_url.
 */
package com.zennorel.panasia.ui.chat.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 头像缓存
 */
@Entity(tableName = "head_img")
public class HeadImgBean {
    @NonNull
    @PrimaryKey
    public String origin;

    public String url;

    public String thumb_url;
}
