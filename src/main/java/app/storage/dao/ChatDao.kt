/*
 * Gives Room access to chat rows in chat_info, each scoped to an account by a uid column. Every
 * query defaults uid to AccountManager.getUid(), so a call without an explicit uid reads the
 * current account. Both inserts replace rows that conflict.
 */
package app.storage.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.chat.manager.AccountManager
import com.eldatro.imsdk.bean.chat.LMChatBean

@Dao
interface ChatDao {
    @Query("select * from chat_info where chat_id = :chat_id and uid = :uid limit 0, 1")
    fun queryChatInfo(chat_id: String, uid: String = AccountManager.getUid()): LMChatBean?

    @Query("select * from chat_info where type = 1 and friend_uid = :friend_uid and uid = :uid limit 0, 1")
    fun queryChatInfoUid(friend_uid: String, uid: String = AccountManager.getUid()): LMChatBean?

    @Query("select * from chat_info where uid = :uid and session_status == 0 ")
    fun queryChatList(uid: String = AccountManager.getUid()): List<LMChatBean>

    /**
     * REPLACE removes any conflicting row before inserting, and the method returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: LMChatBean): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(beans: List<LMChatBean>): List<Long>

    @Update
    fun update(bean: LMChatBean)

    /**
     * Matches by primary key and returns how many rows were removed, which is 0 when none matched.
     */
    @Delete
    fun delete(bean: LMChatBean): Int
}
