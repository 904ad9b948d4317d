/*
 * Room entity that holds one user's list of sticker sets, keyed by uid alone, so each user has at
 * most one row.
 */
package com.eldatro.imsdk.bean.sticker;

import app.database.converter.StickerSetListConverter;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import java.util.List;

@Entity(tableName = "sticker_set_list", primaryKeys = {"uid"})
public class StickerSetListModel {
    @NonNull
    public String uid;
    public int version;

    @NonNull
    public boolean have_next;

    // The whole list of sets is kept in one column through StickerSetListConverter.
    @TypeConverters(StickerSetListConverter.class)
    @NonNull
    public List<LMStickerSetBean> list;
}
