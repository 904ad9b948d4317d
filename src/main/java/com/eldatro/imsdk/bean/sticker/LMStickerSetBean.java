/*
 * Room entity for one sticker set, stored in the sticker_set table and keyed by set_name, which
 * must therefore be non-null.
 */
package com.eldatro.imsdk.bean.sticker;

import app.database.converter.StickerBeanListConverter;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.eldatro.imsdk.bean.message.LMStickerBean;

import java.util.List;

/**
 * 单个贴纸包bean
 */
@Entity(tableName = "sticker_set", primaryKeys = {"set_name"})
public class LMStickerSetBean {

    /**
     * set_name : 标志名
     * set_title : 显示标题
     * icon_url : 图标显示路径
     * addtime : 添加时间
     * count : 贴纸数量
     * favourite : 是否已添加
     * sticker_list : 贴纸列表
     * package_url: 贴纸包的路径
     */


    @NonNull
    public String set_name;
    public String set_title;
    public String icon_url;
    public String package_url;
    public long addtime;
    public int count;

    // Marked @Ignore, so Room neither stores nor reads this field; on rows loaded from the table
    // it stays false unless the caller sets it afterwards.
    @Ignore
    public boolean favourite;

    // Room cannot keep a List in a column by itself, so StickerBeanListConverter converts the list
    // to and from a value that can be stored, and the list must not be null.
    @TypeConverters(StickerBeanListConverter.class)
    @NonNull
    public List<LMStickerBean> sticker_list;
}
