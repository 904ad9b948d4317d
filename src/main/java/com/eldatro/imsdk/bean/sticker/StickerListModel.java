/*
 * Room entity for a user's sticker list, with one row per uid and list type, since uid and type
 * together form the composite primary key.
 */
package com.eldatro.imsdk.bean.sticker;

import app.database.converter.StickerBeanListConverter;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.eldatro.imsdk.bean.message.LMStickerBean;

import java.util.List;

@Entity(tableName = "sticker_list", primaryKeys = {"uid", "type"})
public class StickerListModel {

    // These are the values for type, so one uid can hold two separate rows, one for TYPE_FAV and
    // one for TYPE_TIME.
    public static final int TYPE_FAV = 0;
    public static final int TYPE_TIME = 1;

    @NonNull
    public String uid;
    @NonNull
    public int type;
    public int version;
    @TypeConverters(StickerBeanListConverter.class)
    @NonNull
    public List<LMStickerBean> list;

    // total and have_next are not stored by Room, so rows read back from the table come with zero
    // and false here.
    @Ignore
    public int total;
    @Ignore
    public boolean have_next;
}
