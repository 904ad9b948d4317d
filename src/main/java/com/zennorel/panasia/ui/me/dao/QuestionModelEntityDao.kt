/*
 * Room DAO for the questionmodel table. Reads are per user via curUserId and capped at the 15 rows
 * with the latest browseTime, either as a Flowable that re-emits on table changes or as a one-shot
 * list.
 */
package com.zennorel.panasia.ui.me.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.zennorel.panasia.ui.qa.model.QuestionModel

import io.reactivex.Flowable

@Dao
interface QuestionModelEntityDao {
    @Query("SELECT * FROM questionmodel WHERE curUserId=:userId ORDER BY browseTime desc limit 15")
    fun observeQuestions(userId: String): Flowable<List<QuestionModel?>>

    @Query("SELECT * FROM questionmodel WHERE curUserId=:userId ORDER BY browseTime desc limit 15")
    fun getQuestions(userId: String): List<QuestionModel>

    @Query("DELETE FROM questionmodel")
    fun deleteAllQuestions()

    /**
     * Passing null matches no row here, because "id = NULL" is never true.
     * deleteQuestionsWithNullId removes those rows instead.
     */
    @Query("DELETE from questionmodel where id =:id")
    fun deleteQuestionById(id: String?)

    @Query("DELETE from questionmodel where id is NULL")
    fun deleteQuestionsWithNullId()

    /**
     * With REPLACE, a row with the same primary key is removed before inserting, so saving a
     * question again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestion(question: QuestionModel)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateQuestion(question: QuestionModel)

    @Delete
    fun deleteQuestions(vararg question: QuestionModel)
}
