/*
 * Room data access for the cached news list table, where rows are grouped by module and
 * channelName and ordered by refreshTime. Most reads, counts and deletes filter on that pair,
 * inserts and updates replace conflicting rows, and the readTime and is_focus columns back the
 * reading history and the follow state.
 */
package com.zennorel.panasia.ui.city.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zennorel.panasia.ui.circle.model.NewsListBean

@Dao
interface NewsListEntityDao {

    /**
     * With the default arguments this selects followed self-media rows, and DISTINCT collapses
     * repeated memberIds, ordered by ascending refreshTime.
     */
    @Query("SELECT DISTINCT memberId FROM news_list_bean where selfmedia=:isSelfMedia and is_focus=:isFocus ORDER BY refreshTime ")
    fun loadAllSelfMediaNewsList(
        isSelfMedia:Int=1,
        isFocus:Int=1
    ): List<String>

    @Query("SELECT * FROM news_list_bean where module=:module and channelName=:channelName  ORDER BY refreshTime desc ")
    fun getNewsList(
        module: String
        ,channelName:String
    ): List<NewsListBean>

    /**
     * Sorting in ascending order under a limit returns the oldest rows of the channel, so a limit
     * of 10 gives the 10 earliest rows by refreshTime.
     */
    @Query("SELECT * FROM news_list_bean where module=:module and channelName=:channelName  ORDER BY refreshTime asc limit:limit")
    fun getNewsListWithLimit(
        module: String
        ,channelName:String
        ,limit: Int
    ): List<NewsListBean>
    @Query("DELETE FROM news_list_bean")
    fun deleteAllNewsList()
    /**
     * Clears only the rows that match both the type and the channel.
     */
    @Query("DELETE from news_list_bean where type =:type and channelName=:channelName")
    fun deleteNewsListByType(
        type:Int
        ,channelName:String
    )


    /**
     * REPLACE removes any row that conflicts on a key and then inserts the new one, so inserting
     * the same item again overwrites the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNewsList(news: NewsListBean)


    @Query("DELETE from news_list_bean where news_id =:id")
    fun deleteNewsById(
       id:String?
    )

    /**
     * Sets the follow state on every row belonging to that member.
     */
    @Query("UPDATE news_list_bean SET is_focus=:followState  WHERE member_id=:id")
    fun updateFocusState(id:String?,followState:Int)


  /**
   * Same filter as getNewsList, but the rows come back in ascending refreshTime order.
   */
  @Query("SELECT * FROM news_list_bean where module=:module and channelName=:channelName  ORDER BY refreshTime ")
    fun getSortedNewsList(
        module: String
        ,channelName:String
    ): List<NewsListBean>


    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateNewsList(news: NewsListBean)

    @Query("DELETE from news_list_bean where channelName =:channelName")
    fun deleteNewsByChannel(
        channelName: String?
    )

    @Query("SELECT COUNT(*) FROM news_list_bean  where module=:module and channelName=:channelName")
   fun countNewsList(     module: String
                               ,channelName:String
                               ):Int

    @Delete
    fun deleteNewsList(news: NewsListBean)

    /** The news with a read time (the reading history), latest first, one page at a time. */
    @Query("SELECT * FROM news_list_bean where readTime>0 ORDER BY readTime desc limit :limit offset :offset")
    fun getReadNewsList(limit: Int, offset: Int): List<NewsListBean>

}
