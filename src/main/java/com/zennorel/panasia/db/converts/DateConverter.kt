/*
 * Lets Room store Date fields as Long millisecond timestamps and restore them on read.
 */
package com.zennorel.panasia.db.converts

import androidx.room.TypeConverter

import java.util.Date

class DateConverter {

    @TypeConverter
    fun toDate(timestamp: Long) = Date(timestamp)

    @TypeConverter
    fun toTimestamp(value: Date) = value.time

}
