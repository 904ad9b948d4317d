/*
 * Room entity holding one atlas image and its description per row.
 */
package com.zennorel.panasia.ui.circle.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

//圖集
@Entity
class AtlasBean {


    /**
     * Stored in the column named id, not news_id, so queries must use id.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey
    @NonNull
    var news_id: String? = null
    //图片
    var img: String? = null
    //简介
    var desc: String? = null

}
