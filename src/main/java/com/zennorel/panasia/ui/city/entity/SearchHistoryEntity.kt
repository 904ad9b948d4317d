/*
 * Room row for table search_history, recording who searched, what text, when, and which search
 * type.
 */
package com.zennorel.panasia.ui.city.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * Passing a null id lets Room assign the next _id on insert; storing the Date field needs a Room
 * type converter.
 */
@Entity(tableName = "search_history")
data class SearchHistoryEntity(@ColumnInfo(name = "_id") @PrimaryKey(autoGenerate = true) val id: Long?,
                               @ColumnInfo(name = "user_id") val userId: String?,
                               @ColumnInfo(name = "search_content") val searchContent: String,
                               @ColumnInfo(name = "search_date") val searchDate: Date,
                               @ColumnInfo(name = "search_type") val searchType: Int)
