/*
 * Builds outgoing chat messages as LMMessageBean objects and converts messages into JSON payloads
 * and chat-list summaries. Each create method calls initMessage first to set identity, sender,
 * timestamps and seq_id. It then sets msg_type and a content bean, built from a local file where
 * the type needs one, and ends with fillDisplayInfo to fill the formatted time, the tip text and a
 * derived status. The file-based builders read size, MD5 hash, extension and dimensions from disk
 * and throw when the file is missing. toContentJson picks content fields by msg_type for sending,
 * and toLastMessage reduces a message to the summary shown for its chat.
 */
package app.chat.manager

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.gson.JsonObject
import com.eldatro.imsdk.R
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.chat.LMLastMsgBean
import com.eldatro.imsdk.bean.message.LMContentInfoBean
import com.eldatro.imsdk.bean.message.LMImageBean
import com.eldatro.imsdk.bean.message.LMMessagLocationBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMMessageContentBean
import com.eldatro.imsdk.bean.message.LMMsgListContentBean
import com.eldatro.imsdk.bean.message.LMStickerBean
import com.eldatro.imsdk.bean.message.LMVideoBean
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.emoji.BcEmojiSpannableString
import com.eldatro.imsdk.util.LMBitmapUtil
import com.eldatro.imsdk.util.LMEncryptUtils
import com.eldatro.imsdk.util.LMGsonUtil
import com.eldatro.imsdk.util.LMMediaFileUtil
import com.eldatro.imsdk.util.LMVideoUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.UUID

object MessageFactory {
    /**
     * Built on first access from the date_format string resource with the default locale, so
     * LMClient's context must be ready before the first fillDisplayInfo call.
     */
    val DATE_FORMAT: SimpleDateFormat by lazy {
        SimpleDateFormat(getString(R.string.date_format))
    }

    /**
     * This is a type 1 text message with reply attached. fillDisplayInfo already ran inside
     * createTextMessage before reply was set, so the reply keeps whatever display fields it
     * already carries.
     */
    fun createReplyMessage(chat: LMChatBean, content: String, reply: LMMessageBean): LMMessageBean {
        val message = createTextMessage(chat, content)
        message.reply = reply
        message.is_reply = 1
        return message
    }

    /**
     * No msg_type is set here, so it keeps the bean's default. fillDisplayInfo formats the
     * forwarded message too when hasForward reports one, and the tip text then becomes the forward
     * label regardless of type.
     */
    fun createForwardMessage(chat: LMChatBean, forward: LMMessageBean): LMMessageBean {
        val message = LMMessageBean()
        initMessage(message, chat.chat_id)
        message.forward = forward
        message.is_forward = 1
        fillDisplayInfo(message)
        return message
    }

    /**
     * Type 8 merged forward: only the ids of the given messages are stored, under the title
     * resource filled with the chat's title.
     */
    fun createMergedForwardMessage(
        chat: LMChatBean,
        forwards: List<LMMessageBean>
    ): LMMessageBean {
        val message = LMMessageBean()
        initMessage(message, chat.chat_id)
        message.msg_type = 8
        val ids = JSONArray()
        for (item in forwards) {
            // Messages failing checkMsgId add no id, but they still count toward the preview loop
            // below.
            if (item.checkMsgId()) {
                ids.put(item.msg_id)
            }
        }
        val listContentBean = LMMsgListContentBean()
        listContentBean.title = LMClient.getResource().getString(
            R.string.forward_msg_title,
            chat.title
        )
        // The preview covers at most the first four forwarded messages; for example, six forwards
        // give size 4 and two forwards give size 2.
        val size: Int = if (forwards.size > 4) {
            4
        } else {
            forwards.size
        }
        val sb = StringBuffer()
        for (i in 0 until size) {
            val item = forwards[i]
            // Each tip text is cut to its first 10 characters before being appended.
            if (item.content.tip_text.length > 10) {
                sb.append(item.content.tip_text.subSequence(0, 10).toString())
            } else {
                sb.append(item.content.tip_text)
            }
            // The line is tip text, a colon and the sender's username, also cut to 10 characters;
            // for example, "[图片]:user01" (11 chars) becomes "[图片]:user0".
            val title: String = item.content.tip_text?.toString() +
                ":" + item.from_user?.username
            if (title.length > 10) {
                sb.append(title.substring(0, 10))
            } else {
                sb.append(title)
            }
            if (i != size - 1) {
                sb.append("\n")
            }
        }
        listContentBean.forword_ids = ids
        message.content.msg_list = listContentBean
        fillDisplayInfo(message)
        return message
    }

    fun createStickerMessage(
        chat: LMChatBean,
        sticker: LMStickerBean,
    ): LMMessageBean {
        return createStickerMessage(sticker, chat.chat_id)
    }

    /**
     * Type 9; onCalcDisplayText later uses the sticker's emoji as the tip text.
     */
    fun createStickerMessage(sticker: LMStickerBean, chatId: String): LMMessageBean {
        val message = LMMessageBean()
        initMessage(message, chatId)
        message.msg_type = 9
        message.content.sticker = sticker
        fillDisplayInfo(message)
        return message
    }

    /**
     * 创建重发消息
     */
    fun cloneAsResend(oriMessage: LMMessageBean): LMMessageBean {
        // A Gson round-trip yields a separate copy, so the original message is left as is. Sender,
        // chat_id and content are kept, while uuid, status, addtime, msg_id and seq_id are
        // replaced below as in initMessage. chat_id must be non-null or the !! below throws.
        val message = LMGsonUtil.GsonToBean(
            LMGsonUtil.GsonString(oriMessage),
            LMMessageBean::class.java
        )
        message.uuid = UUID.randomUUID().toString().replace("-", "")
        message.message_status = 1
        message.addtime = AccountManager.getServerTimestamp()
        message.msg_id = "init_" + message.uuid

        val chat = ChatApi.getChat(oriMessage.chat_id!!)
        if (chat != null) {
            message.seq_id = chat.last_seq_id
        }
        fillDisplayInfo(message)
        return message
    }

    /**
     * The context defaults to LMClient's, so callers can fetch resources without holding one.
     */
    fun getString(resId: Int, context: Context = LMClient.getContext()): String {
        return context.resources.getString(resId)
    }

    /**
     * 创建文本
     */
    fun createTextMessage(chat: LMChatBean, txt: String): LMMessageBean {
        // Type 1; the tip text becomes an emoji-rendered span of txt.
        val message = LMMessageBean()
        initMessage(message, chat.chat_id)
        message.content.text = txt
        message.msg_type = 1
        fillDisplayInfo(message)
        return message
    }

    /**
     * 创建文本
     */
    fun createTextMessage(txt: String, chatId: String): LMMessageBean {
        // Same as the chat-based overload, taking the chat id directly.
        val message = LMMessageBean()
        initMessage(message, chatId)
        message.content.text = txt
        message.msg_type = 1
        fillDisplayInfo(message)
        return message
    }

    /**
     * 创建图片消息
     */
    fun createImageMessage(chat: LMChatBean, file: File): LMMessageBean {
        return createImageMessage(file, chat.chat_id)
    }

    /**
     * Type 2; buildImageInfo throws if the file is missing or not a supported image format.
     */
    fun createImageMessage(file: File, chatId: String): LMMessageBean {
        val message = LMMessageBean()
        initMessage(message, chatId)
        message.msg_type = 2
        message.content.image = buildImageInfo(file)
        fillDisplayInfo(message)
        return message
    }

    /**
     * 创建文件消息
     */
    fun createFileMessage(chat: LMChatBean, file: File): LMMessageBean {
        return createFileMessage(file, chat.chat_id)
    }

    /**
     * Type 4; buildFileInfo throws if the file is missing.
     */
    fun createFileMessage(file: File, chatId: String): LMMessageBean {
        val message = LMMessageBean()
        initMessage(message, chatId)
        message.msg_type = 4
        message.content.file = buildFileInfo(file)
        fillDisplayInfo(message)
        return message
    }

    /**
     * 创建语音消息
     */
    fun createVoiceMessage(chat: LMChatBean, file: File, timeCounts: Long): LMMessageBean {
        return createVoiceMessage(file, chat.chat_id, timeCounts)
    }

    /**
     * Type 3; timeCounts becomes the voice duration and also sets the waveform length (see
     * buildVoiceInfo).
     */
    fun createVoiceMessage(file: File, chatId: String, timeCounts: Long): LMMessageBean {
        val message = LMMessageBean()
        initMessage(message, chatId)
        message.msg_type = 3
        message.content.voice = buildVoiceInfo(file, timeCounts)
        fillDisplayInfo(message)
        return message
    }

    /**
     * 创建视频消息
     */
    fun createVideoMessage(chat: LMChatBean, file: File): LMMessageBean {
        return createVideoMessage(chat.chat_id, file)
    }

    /**
     * Type 6; buildVideoInfo reads duration, size and a cover thumbnail through LMVideoUtil.
     */
    fun createVideoMessage(chatId: String, file: File): LMMessageBean {
        val message = LMMessageBean()
        initMessage(message, chatId)
        message.msg_type = 6
        message.content.video = buildVideoInfo(file)
        fillDisplayInfo(message)
        return message
    }

    /**
     * 创建位置消息
     */
    fun createLocationMessage(chat: LMChatBean,location: LMMessagLocationBean): LMMessageBean {
        return createLocationMessage(location, chat.chat_id)
    }

    /**
     * Type 5; the location bean is stored as given and is serialized whole by toContentJson.
     */
    fun createLocationMessage(location: LMMessagLocationBean, chatId: String): LMMessageBean {
        val message = LMMessageBean()
        initMessage(message, chatId)
        message.msg_type = 5
        message.content.location = location
        fillDisplayInfo(message)
        return message
    }

    /**
     *创建自定义消息
     */
    fun createCustomMessage(
        chat: LMChatBean,
        jsonObject: JsonObject,
        contentText: String
    ): LMMessageBean {
        // Type 7; a new content bean replaces the one initMessage left in place, and content_text
        // later serves as the tip text.
        val lmMessageContentBean = LMMessageContentBean()
        lmMessageContentBean.custom = jsonObject
        lmMessageContentBean.content_text = contentText
        val message = LMMessageBean()
        initMessage(message, chat.chat_id)
        message.msg_type = 7
        message.content = lmMessageContentBean
        fillDisplayInfo(message)
        return message
    }
    /**
     * 初始化消息内容
     * @param chatId 聊天窗口Id
     */
    fun initMessage(message: LMMessageBean, chatId: String) {
        message.uuid = UUID.randomUUID().toString().replace("-", "")
        message.message_status = 1
        message.from_uid = AccountManager.getUid()
        message.from_user = AccountManager.getUserInfo()
        message.chat_id = chatId
        message.addtime = AccountManager.getServerTimestamp()
        message.msg_id = "init_" + message.uuid
        message.send = true
        //init seq id
        val chat = ChatApi.getChat(chatId)
        if (chat != null) {
            message.seq_id = chat.last_seq_id
        }
    }

    @Throws(Throwable::class)
    private fun buildVideoInfo(file: File): LMVideoBean {
        // getVideoInfo returns string fields duration, width, height and cover, and the
        // toLong/toInt parses throw if any field is not numeric.
        if (!file.exists()) {
            throw Throwable("video file is not exists")
        }
        val videoInfo = LMVideoUtil.getVideoInfo(LMClient.getContext(), Uri.parse(file.absolutePath), true)
        val videoBean = LMVideoBean()
        val videoClipBean = LMContentInfoBean()
        var float = videoInfo.getString("duration").toLong()
        // Integer division truncates: 2500 becomes 2, and anything under 1000 becomes 0, which the
        // next lines store as 1.
        float /= 1000
        val filePath = file.absolutePath
        val vodieClipFile = File(filePath)
        videoClipBean.duration = if (float == 0L) 1f else float.toFloat()
        videoClipBean.size = vodieClipFile.length()
        videoClipBean.width = videoInfo.getString("width").toInt()
        videoClipBean.height = videoInfo.getString("height").toInt()
        videoClipBean.realname = vodieClipFile.name
        videoClipBean.type = getFileType(videoClipBean.realname)
        videoClipBean.hash = LMEncryptUtils.encryptMD5File2String(vodieClipFile)
        videoClipBean.url = filePath
        videoClipBean.file_path = filePath

        val imgBean = LMContentInfoBean()
        // The cover path from getVideoInfo serves as the thumbnail; its width and height come from
        // index 0 and 1 of getImageWidthHeight.
        val thumbPath = videoInfo.getString("cover")
        val thumbFile = File(thumbPath)
        val thumbInfo = LMBitmapUtil.getImageWidthHeight(thumbPath)
        imgBean.width = thumbInfo[0]
        imgBean.height = thumbInfo[1]
        imgBean.url = thumbPath
        imgBean.file_path = thumbPath
        imgBean.hash = LMEncryptUtils.encryptMD5File2String(thumbFile)
        imgBean.type = getFileType(thumbFile.name)
        imgBean.realname = thumbFile.name
        imgBean.size = thumbFile.length()

        videoBean.clip = videoClipBean
        videoBean.thumb = imgBean
        return videoBean
    }

    @Throws(Throwable::class)
    private fun buildImageInfo(file: File): LMImageBean {
        // Both checks run before any hashing, so a bad input fails without reading the file
        // contents.
        if (!file.exists()) {
            throw Throwable("image file is not exists")
        }
        if (!LMMediaFileUtil.isImageFileType(file.absolutePath)) {
            throw Throwable("image format not support")
        }
        val path = file.absolutePath
        val bean = LMImageBean()
        val contentInfoBean = LMContentInfoBean()
        contentInfoBean.hash = LMEncryptUtils.encryptMD5File2String(file)
        contentInfoBean.type = getFileType(file.name)
        val info = LMBitmapUtil.getImageWidthHeight(path)
        contentInfoBean.width = info[0]
        contentInfoBean.height = info[1]
        contentInfoBean.url = path
        contentInfoBean.realname = file.name
        contentInfoBean.size = file.length()
        contentInfoBean.file_path = path
        // src and thumb refer to the same LMContentInfoBean, so a change through one is seen
        // through the other.
        bean.src = contentInfoBean
        bean.thumb = contentInfoBean
        return bean
    }

    /**
     * Unlike images, no url or dimensions are set; only path, size, extension, hash and name.
     */
    private fun buildFileInfo(file: File): LMContentInfoBean {
        if (!file.exists()) {
            throw Throwable("image file is not exists")
        }
        val contentInfoBean = LMContentInfoBean()
        val path = file.absolutePath
        contentInfoBean.file_path = path
        contentInfoBean.size = file.length()
        contentInfoBean.type = getFileType(file.name)
        contentInfoBean.hash = LMEncryptUtils.encryptMD5File2String(file)
        contentInfoBean.realname = file.name
        return contentInfoBean
    }


    /**
     * Produces timeMillis / 100 comma-separated bar heights; for example, 2000 gives 20 values,
     * and anything below 100 gives an empty string. The values follow a random walk that rises by
     * 0–49 per step until it hits 50, where it is clamped, then falls by 0–49 until it hits 0, and
     * so on.
     */
    private fun generateWaveform(timeMillis: Long): String {
        var waveformLength = (timeMillis / 100)
        val sb = StringBuilder()
        var isCrescent = true
        val random = Random()
        //这次填充的高度值 后面根据值大小来递增或递减而循环填充
        var waveformValue = 0
        for (i in 0 until waveformLength) {
            if (isCrescent) {
                waveformValue += random.nextInt(50)
                if (waveformValue >= 50) {
                    isCrescent = false
                    waveformValue = 50
                }
            } else {
                waveformValue -= random.nextInt(50)
                if (waveformValue <= 0) {
                    isCrescent = true
                    waveformValue = 0
                }
            }
            sb.append(waveformValue)
            // The comma goes between values only, with none after the last.
            if (i != waveformLength - 1) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    @Throws(Throwable::class)
    private fun buildVoiceInfo(file: File, timeMillis: Long): LMContentInfoBean {
        if (!file.exists()) {
            throw Throwable("voice file is not exists")
        }
        val bean: LMContentInfoBean = LMContentInfoBean()
        bean.file_path = file.absolutePath
        bean.size = file.length()
        bean.type = getFileType(file.name)
        bean.hash = LMEncryptUtils.encryptMD5File2String(file)
        bean.realname = file.name
        bean.duration = timeMillis.toFloat()
        bean.waveform_data = generateWaveform(timeMillis * 1000)
        return bean
    }

    /**
     * Builds the send payload keyed by content kind. Types 0 and 8, and any unlisted type, give an
     * empty object. A JSONException is only printed, so the object may come back partly filled.
     */
    fun toContentJson(message: LMMessageBean): JSONObject {
        val dataObj = JSONObject()
        try {
            when (message.msg_type) {
                7 -> {
                    // The Gson JsonObject is put as is into the org.json object.
                    dataObj.put("custom", message.content.custom)
                    dataObj.put("content_text", message.content.content_text)
                }
                1 -> {
                    dataObj.put("text", message.content.text)
                }
                // Only the listed src fields are sent; thumb and local paths are not included.
                2 -> { //图片消息
                    val content = JSONObject()
                    val src = JSONObject()
                    src.put("name", message.content.image.src.name)
                    src.put("type", message.content.image.src.type)
                    src.put("hash", message.content.image.src.hash)
                    src.put("width", message.content.image.src.width)
                    src.put("height", message.content.image.src.height)
                    src.put("size", message.content.image.src.size)
                    src.put("realname", message.content.image.src.realname)
                    content.put("src", src)
                    dataObj.put("image", content)
                }
                4 -> { //文件消息
                    // This starts from the file bean's full Gson serialization, then re-puts the
                    // selected keys over it.
                    val content = JSONObject(LMGsonUtil.GsonString(message.content.file))
                    content.put("name", message.content.file.name)
                    content.put("type", message.content.file.type)
                    content.put("hash", message.content.file.hash)
                    content.put("realname", message.content.file.realname)
                    content.put("size", message.content.file.size)
                    dataObj.put("file", content)
                }
                // Only the listed voice fields are sent; waveform_data and realname are left out.
                3 -> { //语音消息
                    val content = JSONObject()
                    content.put("name", message.content.voice.name)
                    content.put("duration", message.content.voice.duration)
                    content.put("size", message.content.voice.size)
                    content.put("type", message.content.voice.type)
                    content.put("hash", message.content.voice.hash)
                    dataObj.put("voice", content)
                }
                6 -> {
                    // This starts from the full video serialization, then replaces clip and thumb
                    // with objects holding only the listed fields.
                    val content = JSONObject(LMGsonUtil.GsonString(message.content.video))
                    val clip = JSONObject()
                    clip.put("name", message.content.video.clip.name)
                    clip.put("size", message.content.video.clip.size)
                    clip.put("realname", message.content.video.clip.realname)
                    clip.put("duration", message.content.video.clip.duration)
                    clip.put("hash", message.content.video.clip.hash)
                    content.put("clip", clip)

                    val thumb = JSONObject()
                    thumb.put("name", message.content.video.thumb.name)
                    thumb.put("type", message.content.video.thumb.type)
                    thumb.put("hash", message.content.video.thumb.hash)
                    thumb.put("width", message.content.video.thumb.width)
                    thumb.put("height", message.content.video.thumb.height)
                    thumb.put("size", message.content.video.thumb.size)
                    thumb.put("realname", message.content.video.thumb.realname)
                    content.put("thumb", thumb)
                    dataObj.put("video", content)
                }
                5 -> {
                    dataObj.put("location", JSONObject(LMGsonUtil.GsonString(message.content.location)))
                }
                // Only sticker_id is sent for stickers.
                9 -> {
                    val obj = JSONObject()
                    obj.put("sticker_id", message.content.sticker.sticker_id)
                    dataObj.put("sticker", obj)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return dataObj
    }

    /**
     * This reads tip_text, so fillDisplayInfo should have run on the message first. Forwards use
     * the forward resource string for both texts. Otherwise type 1 uses the raw text, type 0 uses
     * tips, and other types use the tip text. nickname falls back to an empty string when
     * from_user is null.
     */
    fun toLastMessage(message: LMMessageBean): LMLastMsgBean {
        val chatItem = LMLastMsgBean()
        val tipText: CharSequence?
        if (!message.hasForward()) {
            chatItem.content_text = when {
                message.isType(1) -> {
                    message.content.text
                }
                message.isType(0) -> {
                    message.content.tips
                }
                else -> {
                    message.content.tip_text.toString()
                }
            }
            tipText = message.content.tip_text
        } else {
            chatItem.content_text = getString(R.string.msg_type_forward)
            tipText = getString(R.string.msg_type_forward)
        }
        chatItem.tip_text = tipText
        chatItem.addtime = message.addtime
        chatItem.nickname = message.from_user?.getDisplayName() ?: ""
        chatItem.from_uid = message.from_uid
        chatItem.msg_id = message.msg_id
        chatItem.seq_id = message.seq_id
        return chatItem
    }

    /**
     * send is true only when from_uid matches the logged-in uid. from_user is reloaded from
     * UserInfoCache, replacing the value initMessage set.
     */
    fun fillDisplayInfo(message: LMMessageBean) {
        message.send = AccountManager.getUid() == message.from_uid
        message.from_user = UserInfoCache.getUser(message.from_uid)
        // addtime is in seconds
        message.date_formar = DATE_FORMAT.format(message.addtime * 1000)
        // addtime is in seconds, so it is multiplied by 1000 for Date; for example, addtime 90
        // becomes 90000 ms.
        message.time_formar = formatHourString(Date(message.addtime * 1000))
        // Tip text is computed after the time fields, and it may also fill a missing voice
        // waveform as a side effect.
        val tip = onCalcDisplayText(message)
        message.content?.setTip_text(tip)

        //回复的消息 为了显示一条回复 也要附上text和time
        if (message.hasReply()) {
            // Reply and forward are formatted recursively so their text and time can be shown; a
            // nested reply inside a reply is handled the same way.
            message.reply?.let {
                fillDisplayInfo(it)
            }
        }
        //转发的消息
        if (message.hasForward()) {
            message.forward?.let {
                fillDisplayInfo(it)
            }
        }
        // Status 0 becomes 2 for messages sent by the current user and 4 for others; all other
        // statuses are left unchanged.
        if (message.message_status == 0) {
            message.message_status =
                if (message.isSend) 2 else 4
        }
    }

    /**
     * A forward overrides msg_type. Text (type 1) and tips (type 0) are rendered with emoji spans
     * in color #0091FF, and media types get bracketed labels.
     */
    private fun onCalcDisplayText(message: LMMessageBean): CharSequence {
        //消息体内容
        var tipText: CharSequence
        if (message.hasForward()) {
            tipText = "[转发消息]"
        } else {
            when (message.msg_type) {
                1 -> {
                    tipText = BcEmojiSpannableString(message.content.getText(), false, false, "#0091FF")
                }
                0 -> {
                    tipText = BcEmojiSpannableString(message.content.getTips(), false, false, "#0091FF", false)
                }
                2 -> {
                    tipText = "[图片]"
                    // checkFileExist runs on both image beans while the label is computed, so it
                    // takes part in every fillDisplayInfo call for type 2.
                    message.content.image.src.checkFileExist()
                    message.content.image.thumb.checkFileExist()
                }
                3 -> {
                    tipText = "[语音]"
                    message.content.voice.checkFileExist()
                    // A missing waveform is regenerated from duration * 1000; for example,
                    // duration 3 gives 3000 and 30 bars, matching buildVoiceInfo.
                    if (TextUtils.isEmpty(message.content.voice.waveform_data)) {
                        message.content.voice.waveform_data =
                            generateWaveform((message.content.voice.duration * 1000).toLong())
                    }
                }
                4 -> {
                    tipText = "[文件]"
                    message.content.file.checkFileExist()
                }
                6 -> {
                    tipText = "[视频]"
                }
                5 -> {
                    tipText = "[地址]"
                }
                9 -> {
                    tipText = (message.content.sticker.emoji)
                }
                8 -> {
                    tipText = "[聊天记录]"
                }
                7 -> {
                    // Type 7 shows content_text, or "[消息]" when content is null.
                    tipText = if (message.content != null) message.content.getContent_text() else "[消息]"
                }
                else -> {
                    tipText = "[消息]"
                }
            }
        }
        return tipText
    }

    /**
     * Returns everything after the first dot, so "clip.final.mp4" gives "final.mp4". A name
     * without a dot gives indexOf -1, which becomes substring(0) and returns the whole name.
     */
    fun getFileType(filename: String): String {
        return filename.substring(filename.indexOf(".") + 1)
    }

    /**
     * Twelve-hour time with English AM/PM in the default time zone. One leading zero is stripped,
     * so "09:05 PM" becomes "9:05 PM", while "12:30 AM" stays as it is.
     */
    fun formatHourString(date: Date): String {
        val timeFormatter = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
        var formatString = timeFormatter.format(date)
        if (formatString.startsWith("0")) {
            formatString = formatString.substring(1)
        }
        return formatString
    }
}
