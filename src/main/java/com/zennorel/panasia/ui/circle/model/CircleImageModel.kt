/*
 * Room-stored, Serializable image record keyed by its url, with a 200 by 200 size when none is
 * given.
 */
package com.zennorel.panasia.ui.circle.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class CircleImageModel(
    @ColumnInfo(name = "height") var height: Int = 200,
    @ColumnInfo(name = "width") var width: Int = 200,
    @PrimaryKey @ColumnInfo(name = "url") var url: String = "",
    @ColumnInfo(name = "is_gif") var g: Int = 0
) : Serializable{
    /**
     * Returns the url unchanged, so each image's transition name equals its primary key.
     */
    fun getTranstionName(): String? {
        return url
    }
}
