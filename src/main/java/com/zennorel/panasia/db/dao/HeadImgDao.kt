/*
 * Room DAO that writes and reads HeadImgBean rows in head_img.
 */
package com.zennorel.panasia.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.zennorel.panasia.ui.chat.model.HeadImgBean

@Dao
interface HeadImgDao {
    @Insert
    fun insert(headImgBean: HeadImgBean)


    /**
     * Returns null when no row has this origin.
     */
    @Query("SELECT * FROM head_img WHERE origin=:origin ")
    fun findByOrigin(origin:String):HeadImgBean?
}
