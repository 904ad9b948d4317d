/*
 * Room data access for cached news details keyed by news_id, which can insert a row, delete by id,
 * or read a single row.
 */
package com.zennorel.panasia.ui.city.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity

@Dao
interface NewsDetailEntityDao {

    @Insert
    fun insertNewsDetail(entity: NewsDetailEntity)


    @Query("DELETE from news_detail where news_id =:news_id")
    fun deleteNewsDetail(
        news_id: String
    )

    /**
     * Returns null when no row has that news_id.
     */
    @Query("SELECT * FROM news_detail where news_id=:news_id")
    fun getNewsDetail(news_id: String): NewsDetailEntity?
}
