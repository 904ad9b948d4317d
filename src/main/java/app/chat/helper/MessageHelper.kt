/*
 * Persists chat messages through the message DAO and converts them between stored and in-memory
 * form. Rows read back go through fromDbMessage before they are returned, and rows written go
 * through toDbMessage first. Two methods use RxJava: syncMessageStatus repairs statuses left
 * unfinished, and markMessageRead flags this chat's own earlier messages as read when a read event
 * arrives.
 */
package app.chat.helper

import android.util.Log
import app.chat.convert.fromDbMessage
import app.chat.convert.toDbMessage
import app.database.DatabaseHolder
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean
import com.eldatro.imsdk.util.LMLogUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 聊天内容存取帮助类
 */
object MessageHelper {

    private val dao by lazy {
        DatabaseHolder.instance.database.getMessageDao()
    }

    /**
     * The return value of fromDbMessage is ignored, so the object returned is the loaded row
     * itself; null passes through untouched.
     */
    fun findLastMessage(chat_id: String): LMMessageBean?{
        val data = dao.lastValidMessage(chat_id)
        data?.fromDbMessage()
        return  data
    }

    fun findMessageById(chat_id: String, msg_id:String): LMMessageBean? {
        val data = dao.queryMessageOfId(chat_id, msg_id)
        data?.fromDbMessage()
        return  data
    }

    /**
     * A mode of 0 asks for the newest limit messages and ignores seqId. Any other mode is
     * forwarded, together with seqId, to the older-messages query.
     */
    fun pullMessages(chat_id:String, mode:Int, seqId:Long, limit: Int= 20): List<LMMessageBean>{
        val list: List<LMMessageBean>
        //mode为0时拉取最新消息
        if (mode == 0) {
            list = dao.pullLatestMessageList(chat_id, limit)
        }else{
            list = dao.pullOlderMessages(chat_id, mode, seqId, limit)
        }

        Log.d("MessageHelper", "pullMessage = ${list.size}")
        list.forEach {
            it.fromDbMessage()
        }
        return list
    }


    fun syncMessageStatus(){
        // Flowable.just evaluates its argument at once, so the invalid-message query runs on the
        // calling thread; only the map below runs on the io scheduler.
        val msgFlow = Flowable.just(dao.queryInvalidMessages())
            .map {
                it.forEach {
                    //修正未完成的状态：1 -> 3，5 -> 发送方2 / 接收方4
                    when(it.message_status){
                        1 ->{
                            it.message_status = 3
                        }
                        5 -> {
                            it.message_status =
                                if (it.isSend()) 2
                                else 4
                        }
                    }
                }
                dao.updateList(it)
                it
            }
        msgFlow.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    fun saveMessage(message: LMMessageBean){
        message.toDbMessage()
        val result = dao.insert(message)
        Log.d("MessageHelper", "insertMessage = $result")
    }

    fun markMessageRead(event: LMMessageExecuteBean){
        // No subscribeOn is applied, so the lookup and update run synchronously on the calling
        // thread, and errors are only logged.
        val msgFlow = Flowable.just(event)
            .map {
                val message = dao.queryMessageOfId(event.chat_id, event.msg_id)
                if (message == null){
                    null
                }else{
                    // The read message's seq_id is the boundary for the DAO query that picks this
                    // chat's own messages to flag.
                    val sendMsgs = dao.queryMyMessageList(event.chat_id, message.seq_id)
                    sendMsgs.forEach {
                        it.been_readed = 1
                    }
                    dao.updateList(sendMsgs)
                }
            }
        msgFlow.subscribe({

        }, {
            LMLogUtils.d("imtrace", "MessageHelper read message fail" + it.localizedMessage)
        })
    }

    fun deleteMessagesBefore(chat_id: String, timestamp: Long){//通过时间删除聊天记录
        val list = dao.queryChatMessageListBeforeTime(chat_id, timestamp)
        if (list.isNotEmpty()) {
            dao.deleteList(list)
        }
        LMLogUtils.d("MessageHelper", "deleteChatTimeMessage" + list.size)
    }

    fun saveMessages(list: List<LMMessageBean>) {
        if(list.isNotEmpty()) {
            list.forEach {
                it.toDbMessage()
            }
            val result = dao.insertList(list)
            Log.d("MessageHelper", "insertMessages = $result")
        }
    }

    fun findMessageByMsgId(msg_id: String): LMMessageBean? {
        val data = dao.queryMessageOfMsgId(msg_id)
        data?.fromDbMessage()
        return data
    }

    fun pullMessagesLogged(chat_id:String, mode:Int, seqId:Long, limit:Int): List<LMMessageBean>{
        val list = dao.pushMessageList(chat_id, mode, seqId, limit)

        Log.d("MessageHelper", "pullMessage = ${list.size}")

        list.forEachIndexed { index, it ->
            it.fromDbMessage()
            Log.d("MessageHelper", "pullMessage  index = $index")
        }
        return list
    }

    /**
     * When checkMsgId returns true the row is updated; otherwise the message is deleted from
     * storage.
     */
    fun saveOrUpdateMessage(LMMessageBean: LMMessageBean) {
        if(LMMessageBean.checkMsgId()){
            updateMessage(LMMessageBean)
        }else{
            dao.delete(LMMessageBean)
        }
    }

    fun deleteMessage(message: LMMessageBean) {
        dao.delete(message)
    }

    fun updateMessage(LMMessageBean: LMMessageBean){
        dao.update(LMMessageBean)
    }

    fun deleteChatMessages(chat_id: String) {
        val list =  dao.queryChatMessageList(chat_id)
        if (list.isNotEmpty()) {
            dao.deleteList(list)
        }
        LMLogUtils.d("MessageHelper", "deleteChatMessage" + list.size)
    }
}
