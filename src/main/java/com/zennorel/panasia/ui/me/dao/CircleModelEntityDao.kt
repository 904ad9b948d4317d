/*
 * Room DAO for the circle_model table. Reads are scoped to one user through curUserId and capped
 * at 15 rows, newest browseTime first, either as a re-emitting Flowable or as a direct list.
 */
package com.zennorel.panasia.ui.me.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.zennorel.panasia.ui.circle.model.CircleModel

import io.reactivex.Flowable

@Dao
interface CircleModelEntityDao {
    @Query("SELECT * FROM circle_model WHERE curUserId=:userId ORDER BY browseTime desc limit 15")
    fun observeCircles(userId: String): Flowable<List<CircleModel?>>

    @Query("SELECT * FROM circle_model WHERE curUserId=:userId ORDER BY browseTime desc limit 15")
    fun getCircles(userId: String): List<CircleModel>

    @Query("DELETE FROM questionmodel")
    fun deleteQuestions()

    /**
     * Unlike the reads, this ignores curUserId, so it removes the matching _id for every user.
     */
    @Query("DELETE from circle_model where _id =:id")
    fun deleteCircleById(id: String?)

    /**
     * SQL "= NULL" never matches, so rows with a null _id need this separate query.
     */
    @Query("DELETE from circle_model where _id is NULL")
    fun deleteCirclesWithNullId()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCircle(circle: CircleModel)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCircle(circle: CircleModel)

    @Delete
    fun deleteCircles(vararg circle: CircleModel)
}
