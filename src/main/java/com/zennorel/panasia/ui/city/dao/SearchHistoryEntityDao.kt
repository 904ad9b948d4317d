/*
 * Room data access for search history rows, filtered by search_type, user_id and search_content.
 * The Flowable query emits the whole table again whenever Room sees the table change, and the
 * other reads return plain lists. Deletes work by entity, by type, or by user and type.
 */
package com.zennorel.panasia.ui.city.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity
import io.reactivex.Flowable

@Dao
interface SearchHistoryEntityDao {
    @Query("SELECT * FROM search_history")
    fun getSearchHistoryFlow(
    ): Flowable<List<SearchHistoryEntity>>

    @Query("SELECT * FROM search_history where search_type=:searchType")
    fun getSearchHistoryByType(
        searchType: Int
    ): List<SearchHistoryEntity>

    /**
     * Returns every matching row, so an empty list means the content is not yet stored for that
     * type.
     */
    @Query("SELECT * FROM search_history  where search_content =:key and search_type=:type")
    fun getSearchHistoryByContentAndType(
        key: String,type:Int
    ): List<SearchHistoryEntity>

    @Insert
    fun insertSearchHistory(entity: SearchHistoryEntity)

    @Delete
    fun deleteSearchHistory(vararg entities: SearchHistoryEntity)

    @Query("SELECT * FROM search_history")
    fun getAllSearchHistory(): List<SearchHistoryEntity>

    @Query("DELETE from search_history where search_type=:searchType")
    fun deleteSearchHistoryByType(searchType: Int)

    @Query("DELETE from search_history where user_id =:userId and search_type=:searchType")
    fun deleteSearchHistoryByUser(
        userId: String?,
        searchType: Int
    )
}
