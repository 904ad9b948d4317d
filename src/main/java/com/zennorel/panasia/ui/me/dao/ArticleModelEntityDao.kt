/*
 * Room DAO for the article_model table, whose rows are tagged with a user in curUserId. Reads
 * return at most 15 of that user's rows, newest browseTime first, either as a Flowable that
 * re-emits when the table changes or as a one-shot list. Writes insert or update with
 * replace-on-conflict, or delete by user, by id and user, or everything.
 */
package com.zennorel.panasia.ui.me.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.zennorel.panasia.ui.circle.model.ArticleModel

import io.reactivex.Flowable

@Dao
interface ArticleModelEntityDao {
    @Query("SELECT * FROM article_model WHERE curUserId=:userId ORDER BY browseTime desc limit 15")
    fun observeArticles(userId: String): Flowable<List<ArticleModel?>>

    @Query("SELECT * FROM article_model WHERE curUserId=:userId ORDER BY browseTime desc limit 15")
    fun getArticles(userId: String): List<ArticleModel>

    @Query("DELETE FROM article_model")
    fun deleteAllArticles()

    @Query("DELETE FROM article_model where curUserId=:userId")
    fun deleteArticlesByUser(userId: String)

    /**
     * Both id and user must match, so the same article stays in other users' lists.
     */
    @Query("DELETE from article_model where id =:id and curUserId=:userId")
    fun deleteArticleByIdAndUser(id: String?, userId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertArticle(article: ArticleModel)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateArticle(article: ArticleModel)

    @Delete
    fun deleteArticles(vararg article: ArticleModel)
}
