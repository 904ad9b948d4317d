/*
 * Moves messages between the network form and the stored form. toDbMessage writes content and
 * reply out as JSON text and stamps the account uid. fromDbMessage reads that text back into
 * objects, recursing into nested messages, and then fills display fields. parseMessageList
 * attaches each entry's raw content JSON from a list response, and writeBodyToFile streams a
 * response body to disk. The remaining helpers stamp a friend with the account and set a message's
 * status.
 */
package app.chat.convert

import android.text.TextUtils
import android.util.Log

import com.google.gson.JsonObject
import com.eldatro.imsdk.bean.friend.LMFriendBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMMessageContentBean
import com.eldatro.imsdk.bean.message.LMMessageListBean
import com.eldatro.imsdk.util.LMGsonUtil

import app.chat.manager.AccountManager
import app.chat.manager.MessageFactory

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import okhttp3.ResponseBody

/**
 * 网络消息转化成数据库消息
 */
fun LMMessageBean.toDbMessage(): LMMessageBean {

    // Serializes content only when no JSON text is stored yet, so existing content_json is kept as
    // is.
    if (content != null && TextUtils.isEmpty(content_json)) {
        content_json = LMGsonUtil.GsonString(content)
    }

    // Nested messages are converted only when their flag is 1. Forward is converted in place
    // without setting forward_json.
    if (forward != null) {
        if (is_forward == 1) {
            forward!!.toDbMessage()
        }
    }

    if (reply != null) {
        if (is_reply == 1) {
            reply!!.toDbMessage()
            // reply_json is written after the nested conversion, so the JSON already holds the
            // reply's content_json and uid.
            reply_json = LMGsonUtil.GsonString(reply)
        }
    }

    // Stamps the current account's uid so stored rows belong to that account.
    uid = AccountManager.getUid()
    // Returns the same instance after changing it in place.
    return this
}

fun JsonObject.parseMessageList(): LMMessageListBean {
    // The list object is parsed from this JSON's own string form. The loop below then sets
    // content_json on each message from the raw array.
    val obj =
        LMGsonUtil.GsonToBean(
            "$this",
            LMMessageListBean::class.java
        )
    if (obj.list.isNotEmpty()) {
        // Matches obj.list to the raw "list" array by position. This assumes both have the same
        // order and length, and every entry has an object "content".
        val listObj = getAsJsonArray("list")
        var index = 0
        for (message in obj.list) {
            // keep the raw "content" object of each entry as JSON text
            val cell = listObj.get(index++).asJsonObject
            val contentObj = cell.get("content").asJsonObject
            val content = "$contentObj"
            message.setContent_json(content)
        }
    }
    Log.d("devuser", "toMessageList = " + "${this}")
    return obj
}

fun LMFriendBean.toDbFriend() {
    // Changes the friend in place and returns nothing.
    this.my_uid = AccountManager.getUid()
}

fun ResponseBody.writeBodyToFile(file: File): Boolean {
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null
    val fileReader = ByteArray(2048)
    return try {
        inputStream = byteStream()
        // Fails early if the parent directory is missing and can't be created.
        if (!file.parentFile.exists() && !file.parentFile.mkdirs()) {
            // Returning from inside try still runs finally, which closes the input stream already
            // opened.
            return false
        }
        outputStream = FileOutputStream(file)
        // Copies in 2048-byte chunks. read returns -1 only at end of stream.
        while (true) {
            val read = inputStream.read(fileReader)
            if (read == -1) {
                break
            }
            outputStream.write(fileReader, 0, read)
        }
        // true is returned only after every chunk is written and flushed. An exception from
        // opening, reading or writing yields false.
        outputStream.flush()
        true
    } catch (e: Exception) {
        false
    } finally {
        // Closing happens on success and failure alike. An error while closing is only printed and
        // does not change the result.
        try {
            inputStream?.close()
            outputStream?.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

fun LMMessageBean.fromDbMessage() {
    // Reverses toDbMessage by rebuilding content, forward and reply from their JSON text. It
    // recurses into the nested messages.
    if (!TextUtils.isEmpty(content_json)) {
        val content: LMMessageContentBean? = LMGsonUtil.GsonToBean(
            content_json,
            LMMessageContentBean::class.java
        )
        this.content = content
    }

    if (!TextUtils.isEmpty(forward_json)) {
        forward = LMGsonUtil.GsonToBean(
            forward_json,
            LMMessageBean::class.java
        )
        // The nested message rebuilds its own content, forward and reply, and fills its own
        // display info.
        forward!!.fromDbMessage()
    }

    if (!TextUtils.isEmpty(reply_json)) {
        reply = LMGsonUtil.GsonToBean(
            reply_json,
            LMMessageBean::class.java
        )
        reply!!.fromDbMessage()
    }

    // Display info is filled last, once content, forward and reply are in place.
    MessageFactory.fillDisplayInfo(this)
}

fun LMMessageBean.updateMessageStatus() {
    // Sent messages become status 2 and all others status 4.
    message_status = if (isSend())
        2
    else
        4
}
