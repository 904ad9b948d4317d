/*
 * Room data access for the memberInfo table: inserts replace any row with the same primary key and
 * return row ids, while updates and deletes return how many rows changed.
 */
package com.zennorel.panasia.ui.login.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.zennorel.panasia.ui.me.bean.MemberInfo

@Dao
interface MemberInfoInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(p: MemberInfo): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(p: List<MemberInfo>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg p: MemberInfo): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(p: MemberInfo): Int

    @Update
    fun updateAll(p: List<MemberInfo>): Int

    @Update
    fun updateAll(vararg p: MemberInfo): Int

    @Query("DELETE FROM memberInfo")
    fun deleteAll()

    @Delete
    fun delete(p: MemberInfo): Int

    @Delete
    fun deleteAll(p: List<MemberInfo>): Int

    @Delete
    fun deleteAll(vararg p: MemberInfo): Int

    @Query("SELECT * FROM memberInfo")
    fun getAll(): List<MemberInfo>

    /**
     * LIKE matches the id exactly unless the argument holds % or _, which act as wildcards; the
     * result is null when no row matches.
     */
    @Query("SELECT * FROM memberInfo WHERE id LIKE :id")
    fun findById(id: String): MemberInfo?
}
