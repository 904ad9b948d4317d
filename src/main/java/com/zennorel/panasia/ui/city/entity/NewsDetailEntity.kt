/*
 * Room row for table news_detail, keyed by news_id, holding content, update time and refresh time,
 * with refresh time defaulting to "0".
 */
package com.zennorel.panasia.ui.city.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * dataSource is not a column, so every row Room reads starts as DiskCache until the caller sets
 * it.
 */
@Entity(tableName = "news_detail")
data class NewsDetailEntity(
    @ColumnInfo(name = "news_id") @PrimaryKey val news_id:String,
    @ColumnInfo(name = "update_time") val update_time:String,
    @ColumnInfo(name = "content") var content:String,
    @ColumnInfo(name = "refresh_time") var refreshTime:String? = "0"){
    /**
     * 该Entity类字段都是专业于存、取的数据字段，所以给该字段Ignore标识它，Room不进行管理，主要作用是方便获取数据来源
     */
    @Ignore
    var dataSource:NewsDataSourceEnum = NewsDataSourceEnum.DiskCache
}
