/*
 * Reads and writes chat records for the signed-in account through the chat DAO. Saves and updates
 * set each record's uid to AccountManager's current uid before handing it to the DAO. Reads return
 * what the DAO gives, and only the list path passes each item through applyFormat.
 */
package app.chat.helper

import android.util.Log
import app.chat.convert.applyFormat
import app.chat.manager.AccountManager
import app.database.DatabaseHolder
import com.eldatro.imsdk.bean.chat.LMChatBean

/**
 * 聊天信息存取帮助类
 *
 */
object ChatInfoHelper {
    /**
     * Resolved on first access, so the database behind DatabaseHolder has to exist before any
     * method here is called.
     */
    private val dao by lazy {
        DatabaseHolder.instance.database.getChatDao()
    }

    fun findChat(chat_id: String): LMChatBean?{
        return dao.queryChatInfo(chat_id)
    }

    fun listChats(): List<LMChatBean>{
        val list = dao.queryChatList()
        list.forEach {
            it.applyFormat()
        }
        Log.d("ChatInfoHelper", "queryChatList = ${list.size}")
        return list
    }

    fun saveChat(chat: LMChatBean){
        chat.uid = AccountManager.getUid()
        val result = dao.insert(chat)
        Log.d("ChatInfoHelper", "insertChat = $result")
    }

    fun saveChats(list: List<LMChatBean>){
        list.forEach {
            it.uid = AccountManager.getUid()
        }
        val array = dao.insertList(list)
        Log.d("ChatInfoHelper", "insertChatList = $array")
    }

    fun findChatByUid(uid: String): LMChatBean?{
        return dao.queryChatInfoUid(uid)
    }

    fun updateChat(chat: LMChatBean){
        chat.uid = AccountManager.getUid()
        dao.update(chat)
        Log.d("ChatInfoHelper", "updateChat = $chat")
    }

    fun deleteChat(chat: LMChatBean){
        val result = dao.delete(chat)
        Log.d("ChatInfoHelper", "deleteChat = $result")
    }


}
