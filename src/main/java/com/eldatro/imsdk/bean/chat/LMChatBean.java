/*
 * Stores one conversation as a Room row in chat_info, keyed by the conversation id together with
 * the local account's uid, so each account keeps its own copy of a shared chat. The row embeds a
 * friend record under friend_ columns and a last-message summary under last_msg columns, and
 * stores two lists through type converters. The class answers state questions from its own fields
 * and orders chats for display. Its other methods add no logic: they pass this object or its
 * chat_id to MessageManager, ChatApi, MessageFactory or WebSocketManager, which do the fetching,
 * sending and saving.
 */
package com.eldatro.imsdk.bean.chat;

import app.chat.manager.AccountManager;
import app.chat.manager.ChatApi;
import app.chat.manager.MessageFactory;
import app.chat.manager.MessageManager;
import app.database.converter.StringListConverter2;
import app.database.converter.UserListConverter;
import app.socket.WebSocketManager;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.TypeConverters;

import com.google.gson.JsonObject;
import com.eldatro.imsdk.bean.friend.LMFriendBean;
import com.eldatro.imsdk.bean.message.LMMessagLocationBean;
import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.eldatro.imsdk.bean.message.LMStickerBean;
import com.eldatro.imsdk.callback.LMApiCallback;
import com.eldatro.imsdk.callback.LMBeanCallback;
import com.eldatro.imsdk.callback.LMListCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The primary key and the unique index cover the same pair, so saving a second row with the same
 * chat_id and uid conflicts with the stored one.
 */
@Entity(tableName = "chat_info",
        indices = {
                @Index(value = {"chat_id", "uid"}, unique = true)
        },
        primaryKeys = {"chat_id", "uid"})
public class LMChatBean implements Comparable<LMChatBean> {
    public static final int CHAT_TYPE_SINGLE = 1;//单聊
    public static final int CHAT_TYPE_GROUP = 2;//群聊
    public static final int SESSION_STATUS_NORMAL = 0;//正常会话
    public static final int SESSION_STATUS_DELETE = 1; //删除会话
    public static final int SESSION_STATUS_BLACK = 2; //黑名单


    @NonNull
    public String uid; //我自己
    @NonNull
    public String chat_id;
    public int type; //会话类型 （1=单聊 2=群聊）
    public String title;
    public String avatar;
    public String avatar_url;
    public String color;
    public String draft_text; //草稿
    public int unread_count;
    public int enable_time; //免打扰结束时间
    // Any nonzero value counts as pinned in isPin, and compareTo sorts larger values ahead of
    // smaller ones.
    public int pin; //置顶
    // isMute treats only the exact value 1 as muted; any other nonzero value reads as not muted.
    public int is_mute; //是否禁言
    public int last_seq_id;
    public int user_count;
    public long replytime;
    public int last_read_seq_id;
    public int read_status;
    public int last_msg_read_status;
    public long addtime;
    // Expected values are the SESSION_STATUS_* constants; isDelete and isBlack test for exactly 1
    // and 2.
    public int session_status; //会话状态 (0=正常, 1=删除会话 2=屏蔽)
    public String last_browse_msg_id;  //需要存本地的值
    @Embedded(prefix = "friend_")
    public LMFriendBean friend;
    // The prefix has no trailing underscore, so the embedded msg_id column is stored as
    // last_msgmsg_id and the other embedded columns are named the same way.
    @Embedded(prefix = "last_msg")
    public LMLastMsgBean last_msg;
    // addAtMsgId keeps this list free of duplicates, and hasAtMe is true once it holds at least
    // one id.
    @TypeConverters(StringListConverter2.class)
    public List<String> at_msg_ids; // @消息集合
    @TypeConverters(UserListConverter.class)
    public List<LMChatUserBean> user_list;

    // Excluded from the table by @Ignore; transient also skips it in Java serialization and in
    // Gson's default output.
    public transient @Ignore CharSequence format_content;


    // Sorts by pin first: o.pin - pin is positive when o has the higher pin, so o comes first.
    // With pin 0 here and 1 on o, the result is 1 and this chat sorts after o. Equal pins fall
    // through to replytime, newest first.
    @Override
    public int compareTo(LMChatBean o) {
        if (o.pin == pin) {
            // Compares the long values directly, so newer replytime sorts first for any gap.
            return Long.compare(o.replytime, replytime);
        }
        return o.pin - pin;
    }


    public boolean isSingleType() {
        return type == CHAT_TYPE_SINGLE;
    }

    public boolean isGroupType() {
        return type == CHAT_TYPE_GROUP;
    }

    public boolean isPin() {
        return pin != 0;
    }

    public boolean isMute() {
        return is_mute == 1;
    }

    public boolean isDelete() {
        return session_status == SESSION_STATUS_DELETE;
    }

    public boolean isBlack() {
        return session_status == SESSION_STATUS_BLACK;
    }

    public void addAtMsgId(String msgId) {
        // The list is created on first use, so rows loaded with a null list can still be added to.
        if (at_msg_ids == null) {
            at_msg_ids = new ArrayList<>();
        }
        // contains scans the whole list, so an id that is added twice is stored only once.
        if (!at_msg_ids.contains(msgId)) {
            at_msg_ids.add(msgId);
        }
    }

    public boolean hasAtMe() {
        return at_msg_ids != null && !at_msg_ids.isEmpty();
    }

    /**
     * 获取单聊user信息（对方）
     */
    public LMChatUserBean getSingleUser() {
        // Returns the first member whose uid differs from the current account. It returns null for
        // group chats, for a null or empty user_list, and when every member is the current
        // account.
        if (isSingleType() && user_list != null && !user_list.isEmpty()) {
            for (int i = 0; i < user_list.size(); i++) {
                LMChatUserBean u = user_list.get(i);
                if (!u.user.uid.equals(AccountManager.INSTANCE.getUid())) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * 获取群聊在线人数
     */
    public int getMemberOnlineCount() {
        // Counts only members in the loaded user_list whose user reports online; the chat type is
        // not checked.
        if (user_list == null || user_list.isEmpty()) {
            return 0;
        } else {
            int onlinecount = 0;
            for (int i = 0; i < user_list.size(); i++) {
                if (user_list.get(i).user.isOnline()) {
                    ++onlinecount;
                }
            }
            return onlinecount;
        }
    }


    /**
     * 获取群聊成员总数
     */
    public int getMemberCount() {
        // Counts the loaded user_list entries, not the user_count field, so the two can differ.
        if (user_list == null || user_list.isEmpty()) {
            return 0;
        }
        return user_list.size();
    }


    /**
     * 获取当前会话信息
     *
     * @param msgId    可空
     * @param max 最大数量
     * @param callback 回调
     */
    public void getMessagesFromOldest(LMMessageBean msgId, int max, LMListCallback<LMMessageBean> callback) {
        MessageManager.INSTANCE.fetchChatMessages(this, msgId, max, callback);
    }
    // Uses a page size of 20.
    public void getMessagesFromOldest(LMMessageBean msgId, LMListCallback<LMMessageBean> callback) {
        getMessagesFromOldest(msgId,20,callback);
    }

    /**
     * 获取会话较新消息
     *
     * @param max 最大数量
     */
    public void getMessagesFromNewest(LMMessageBean oldest_msg_id, int max, LMListCallback<LMMessageBean> callback) {
        // Loads through fetchChatHistory instead of the fetchChatMessages call used by
        // getMessagesFromOldest.
        MessageManager.INSTANCE.fetchChatHistory(this, oldest_msg_id, max ,callback);
    }
    public void getMessagesFromNewest(LMMessageBean oldest_msg_id, LMListCallback<LMMessageBean> callback) {
        // Uses a page size of 20.
        getMessagesFromNewest(oldest_msg_id,20, callback);
    }

    /**
     * 修改标题
     *
     * @param title    新标题
     * @param callback 回调
     */
    public void updataTitle(String title, LMBeanCallback<LMChatBean> callback) {
        // Only chat_id is sent. This object's title is not changed here; the result arrives as a
        // bean through the callback.
        ChatApi.INSTANCE.updateTitle(chat_id, title, callback);
    }

    /**
     * 修改头像
     *
     * @param avatar   新头像
     * @param callback 回调
     */
    public void updataAvatar(File avatar, LMBeanCallback<LMChatBean> callback) {
        ChatApi.INSTANCE.updateAvatar(chat_id, avatar, callback);
    }

    /**
     * 已读上报
     */
    public void readedMessage(LMMessageBean lastMsg) {
        // A null callback is passed, so the outcome of the read report is not returned to the
        // caller.
        MessageManager.INSTANCE.markRead(lastMsg, null);
    }

    /**
     * 保存草稿
     */
    public void saveDraftText(String text) {
        // The field is set before saveDraft is called, so the call sees the new text.
        this.draft_text = text;
        ChatApi.INSTANCE.saveDraft(this, false, false);
    }

    /**
     * 发送input事件
     */
    public void sendInput() {
        // Sends an input event over the socket with this chat_id.
        WebSocketManager.INSTANCE.sendInputEvent(chat_id);
    }

    //region 消息类型的创建

    /**
     * 创作文本消息
     *
     * @param txt 文本内容
     * @return 返回消息实体对象
     */
    public LMMessageBean createTxtMessage(String txt) {
        // Each create method passes this chat to MessageFactory so the new message belongs to this
        // conversation.
        return MessageFactory.INSTANCE.createTextMessage(this, txt);
    }

    /**
     * 回复消息
     *
     * @param message 回复文本
     * @param source  发送回复的消息体
     */
    public LMMessageBean createReplyMessage(String message, LMMessageBean source) {
        return MessageFactory.INSTANCE.createReplyMessage(this, message, source);
    }

    /**
     * 创建文件消息
     *
     * @param file 文件
     * @return 返回消息实体对象
     */
    public LMMessageBean createFileMessage(File file) throws Throwable {
        // The file-based creators declare Throwable, so callers must catch or rethrow anything
        // MessageFactory raises.
        return MessageFactory.INSTANCE.createFileMessage(this, file);
    }

    /**
     * 创建音频消息
     *
     * @param file     音频文件
     * @param duration 音频时长
     * @return 返回消息实体对象
     */
    public LMMessageBean createVoiceMessage(File file, long duration) throws Throwable {
        return MessageFactory.INSTANCE.createVoiceMessage(this, file, duration);
    }

    /**
     * 创建视频消息
     *
     * @param file 视频文件
     * @return 返回消息实体对象
     */
    public LMMessageBean createVideoMessage(File file) throws Throwable {
        return MessageFactory.INSTANCE.createVideoMessage(this, file);
    }


    /**
     * 创建图片消息
     *
     * @param file 图片文件
     * @return 返回消息实体对象
     */
    public LMMessageBean createImageMessage(File file) throws Throwable {
        return MessageFactory.INSTANCE.createImageMessage(this, file);
    }

    /**
     * 创建转发的消息
     *
     * @param lmMessageBean 原始消息对象
     */
    public LMMessageBean createForwardMessage(LMMessageBean lmMessageBean) {
        return MessageFactory.INSTANCE.createForwardMessage(this, lmMessageBean);
    }

    /**
     * 创建转发的消息
     *
     * @param list 原始消息对象集合
     */
    public LMMessageBean createForwardsMessage(List<LMMessageBean> list) {
        return MessageFactory.INSTANCE.createMergedForwardMessage(this, list);
    }

    /**
     * 自定义消息的创建
     *
     * @param body   自定义消息体
     * @param tipTxt 自定义消息提示文本
     */
    public LMMessageBean createCustomMessage(JsonObject body, String tipTxt) {
        return MessageFactory.INSTANCE.createCustomMessage(this, body, tipTxt);
    }

    /**
     * 位置消息的创建
     */
    public LMMessageBean createLocationMessage(String address, double lng, double lat, double scale) {
        // Packs address, coordinates and scale into a location payload before handing it to the
        // factory.
        LMMessagLocationBean lmMessagLocationBean = new LMMessagLocationBean();
        lmMessagLocationBean.setAddress(address);
        lmMessagLocationBean.setLng(lng);
        lmMessagLocationBean.setLat(lat);
        lmMessagLocationBean.setScale(scale);
        return MessageFactory.INSTANCE.createLocationMessage(this, lmMessagLocationBean);
    }

    /**
     * 创建贴纸消息
     */
    public LMMessageBean createStickerMessage(LMStickerBean stickerBean) {
        return MessageFactory.INSTANCE.createStickerMessage(this, stickerBean);
    }

    public void resetUnreadCount() {
        // Resets without a callback, so the caller gets no result.
        resetUnreadCount(null);
    }

    /**
     * 重置未读数
     */
    public void resetUnreadCount(LMApiCallback callback) {
        ChatApi.INSTANCE.resetUnreadCount(this, callback);
    }
//endregion

    public void findReplyMessage(String replyMsgId, LMMessageBean fromMsg, LMListCallback<LMMessageBean> callback) {
        // The lookup is limited to this chat's chat_id.
        MessageManager.INSTANCE.fetchReply(replyMsgId, chat_id, fromMsg, callback);
    }

    /**
     * 复制消息
     */
    public LMMessageBean copyMessage(LMMessageBean msg) {
        // No field of this chat is passed; the copy comes only from cloneAsResend on msg.
        return MessageFactory.INSTANCE.cloneAsResend(msg);
    }

    @Override
    public String toString() {
        // The output leaves out uid, draft_text, session_status, last_browse_msg_id and
        // format_content.
        return "LMChatBean{" +
                "chat_id='" + chat_id + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", color='" + color + '\'' +
                ", unread_count=" + unread_count +
                ", enable_time=" + enable_time +
                ", pin=" + pin +
                ", is_mute=" + is_mute +
                ", last_seq_id=" + last_seq_id +
                ", user_count=" + user_count +
                ", replytime=" + replytime +
                ", last_read_seq_id=" + last_read_seq_id +
                ", read_status=" + read_status +
                ", last_msg_read_status=" + last_msg_read_status +
                ", addtime=" + addtime +
                ", friend=" + friend +
                ", last_msg=" + last_msg +
                ", at_msg_ids=" + at_msg_ids +
                ", user_list=" + user_list +
                '}';
    }
}
