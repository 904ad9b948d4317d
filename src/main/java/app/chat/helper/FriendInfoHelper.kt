/*
 * Stores and lists friend records tied to the signed-in account through the friend DAO. Every save
 * and update first sets my_uid to AccountManager's current uid. Both list queries pass that same
 * uid to the DAO. Single lookups and deletes do not consult the account at all.
 */
package app.chat.helper

import android.util.Log
import app.chat.manager.AccountManager
import app.database.DatabaseHolder
import com.eldatro.imsdk.bean.friend.LMFriendBean
import com.eldatro.imsdk.util.LMLogUtils

object FriendInfoHelper {
    private val dao by lazy {
        DatabaseHolder.instance.database.getFriendDao()
    }

    fun findFriend(uid: String): LMFriendBean?{
        val result = dao.getFriendByUid(uid)
        LMLogUtils.d("FriendInfoHelper", "queryFriendInfo = $result")
        return result
    }

    /**
     * Returns the DAO's status-one query for the current account; listFriendRecords runs the
     * status-two query instead.
     */
    fun listFriends(): MutableList<LMFriendBean> {
        val result = dao.getFriendsByStatusOne(AccountManager.getUid())
        Log.d("FriendInfoHelper", "queryFriendList = ${result.size}")
        return  result
    }

    fun saveFriend(friendModel: LMFriendBean){
        friendModel.my_uid = AccountManager.getUid()
        val result = dao.insertFriend(friendModel)
        LMLogUtils.d("FriendInfoHelper", "insertFriend = $result")
    }

    /**
     * Each item is stamped before the single batch insert, so the whole list is written under one
     * account.
     */
    fun saveFriends(list: List<LMFriendBean>){
        list.forEach {
            it.my_uid = AccountManager.getUid()
        }
        val result = dao.insertFriends(list)
        LMLogUtils.d("FriendInfoHelper", "insertFriendList = $result")
    }

    fun listFriendRecords(): MutableList<LMFriendBean>{
        val result = dao.getFriendsByStatusTwo(AccountManager.getUid())
        LMLogUtils.d("FriendInfoHelper", "queryFriendList = ${result.size}")
        return result
    }

    fun updateFriend(friendModel: LMFriendBean){
        friendModel.my_uid = AccountManager.getUid()
        val result = dao.updateFriend(friendModel)
        LMLogUtils.d("FriendInfoHelper", "updateFriendInfo = $result")
    }


    fun deleteFriend(friend: LMFriendBean){
        val result = dao.deleteFriend(friend)
        LMLogUtils.d("FriendInfoHelper", "deleteFriend = $result")
    }
}
