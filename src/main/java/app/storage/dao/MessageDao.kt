/*
 * Gives Room access to stored messages in the message table, and every query filters on a uid
 * column that defaults to AccountManager.getUid(). Messages are paged per chat_id by seq_id and
 * addtime: one query takes the newest page, one pages backwards from a given position, and one
 * pages forwards. Bulk reads return a whole chat, oldest first. Inserts replace conflicting rows.
 */
package app.storage.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.chat.manager.AccountManager
import com.eldatro.imsdk.bean.message.LMMessageBean

/**
 * For example, pullOlderMessages(chat, 50, T, 20) returns up to 20 rows with seq_id below 50 and
 * addtime at or before T, newest first. pushMessageList with the same arguments returns rows after
 * that point in ascending order. The newest-page query sorts by seq_id before addtime, and the
 * older-page query sorts the other way round, so ties break differently between them.
 */
@Dao
interface MessageDao {
    // 插入一条消息
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: LMMessageBean): Long

    // 根据msgId获取消息
    @Query("select * from message where uid = :uid and msg_id = :msg_id LIMIT 1")
    fun queryMessageOfMsgId(msg_id: String, uid: String = AccountManager.getUid()): LMMessageBean?

    // 根据msgId 和 chatid 获取消息
    @Query("select * from message where uid = :uid and chat_id = :chat_id  and msg_id = :msg_id LIMIT 1 ")
    fun queryMessageOfId(chat_id: String, msg_id: String, uid: String = AccountManager.getUid()): LMMessageBean?

    @Query("select * from message where uid = :uid and (message_status = 1 or message_status = 5)")
    fun queryInvalidMessages(uid: String = AccountManager.getUid()): List<LMMessageBean>


    // 查询最新数据
    @Query("select * from message where uid = :uid and chat_id = :chat_id  order by seq_id desc , addtime desc   LIMIT :size")
    fun pullLatestMessageList(
           chat_id: String,
           size: Int,
           uid: String = AccountManager.getUid()
    ): List<LMMessageBean>

    // 上拉更多数据
    @Query("select * from message where uid = :uid and chat_id = :chat_id and addtime <= :addtime and seq_id < :seq_id  order by addtime desc ,seq_id desc LIMIT :size")
    fun pullOlderMessages(
        chat_id: String,
        seq_id: Int,
        addtime: Long,
        size: Int,
        uid: String = AccountManager.getUid()
    ): List<LMMessageBean>


    // 下拉更多数据
    @Query("select * from message where uid = :uid and chat_id = :chat_id and addtime >= :addtime and  seq_id > :seq_id   order by seq_id asc , addtime asc LIMIT :size")
    fun pushMessageList(
        chat_id: String,
        seq_id: Int,
        addtime: Long,
        size: Int,
        uid: String = AccountManager.getUid()
    ): List<LMMessageBean>

    // 查找消息
    @Query("select * from message where uid = :uid and chat_id = :chat_id and from_uid = :uid and seq_id <= :seq_id  order by seq_id desc ")
    fun queryMyMessageList(chat_id: String, seq_id: Int, uid: String = AccountManager.getUid()): List<LMMessageBean>

    // 批量插入消息
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(beans: List<LMMessageBean>): List<Long>

    /**
     * Skips rows whose status is -1 or whose seq_id is 0, then takes the latest by addtime. It
     * returns null when no row qualifies.
     */
    @Query("select * from message where uid = :uid and chat_id = :chat_id and status != -1 and seq_id != 0 order by addtime desc LIMIT 1 ")
    fun lastValidMessage(chat_id: String, uid: String = AccountManager.getUid()): LMMessageBean?

    @Update
    fun update(bean: LMMessageBean)

    /**
     * Rows are matched by primary key, and beans not already stored change nothing.
     */
    @Update
    fun updateList(beans: List<LMMessageBean>)

    /**
     * The bound is inclusive, so a message whose addtime equals time is returned. Results come
     * oldest first, and seq_id breaks ties.
     */
    @Query("select * from message where uid = :uid and chat_id = :chat_id and addtime <= :time order by addtime asc , seq_id asc ")
    fun queryChatMessageListBeforeTime(
        chat_id: String,
        time: Long,
        uid: String = AccountManager.getUid()
    ): List<LMMessageBean>

    /**
     * With no LIMIT, this loads the whole chat for the account.
     */
    @Query("select * from message where uid = :uid and chat_id = :chat_id  order by addtime asc , seq_id asc ")
    fun queryChatMessageList(chat_id: String, uid: String = AccountManager.getUid()): List<LMMessageBean>

    /**
     * Deletes the row whose primary key matches the bean's.
     */
    @Delete
    fun delete(bean: LMMessageBean)

    @Delete
    fun deleteList(beans: List<LMMessageBean>)
}
