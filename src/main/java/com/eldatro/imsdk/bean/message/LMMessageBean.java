package com.eldatro.imsdk.bean.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;

import app.chat.manager.MessageManager;

import com.eldatro.imsdk.bean.LMUserBean;
import com.eldatro.imsdk.callback.LMBeanCallback;
import com.eldatro.imsdk.client.LMClient;
import com.eldatro.imsdk.callback.LMMessageCallBack;
import com.eldatro.imsdk.util.LMGsonUtil;

/**
 * One chat message, stored per local account (msg_id and uid). Until the server has it, msg_id is
 * "init_" plus the uuid. message_status: 1 sending, 2 sent, 3 send failed, 4 received, 5 downloading.
 * status -1 marks a deleted message. content, forward and reply are kept as JSON text in the table.
 */
@Entity(tableName = "message",
        indices = {@Index(value = {"msg_id", "uid"}, unique = true)},
        primaryKeys = {"msg_id", "uid"})
public class LMMessageBean implements Comparable<LMMessageBean> {
    public String chat_id;
    @NonNull
    public String msg_id = "";
    @NonNull
    public String uid = "";
    public int seq_id;
    public int msg_type;
    public long addtime;
    public int is_edit;
    public long edittime;
    public int is_forward;
    public int is_reply;
    public int been_readed;
    public int status;
    public int version;
    public String uuid;
    public int message_status;
    public String from_uid;
    public String content_json;
    public String forward_json;
    public String reply_json;
    public int reply_msg_type;
    public int forward_msg_type;
    public boolean send;
    public int error_code;

    // Kept out of the table, which holds the *_json text instead, but still part of Gson JSON.
    @Ignore
    public LMMessageContentBean content = new LMMessageContentBean();
    @Ignore
    public LMMessageBean forward;
    @Ignore
    public LMMessageBean reply;
    @Ignore
    public LMUserBean from_user;
    @Ignore
    public transient String date_formar;
    @Ignore
    public transient String time_formar;
    // Both @Ignore and transient, so it is kept out of the table and out of Gson JSON.
    @Ignore
    public transient LMMessageCallBack sendCallback;
    /** Set by the chat screen when it sends this message again. */
    @Ignore
    public transient boolean is_resend;

    /** State of the chat screen's list (date label, highlight, selection); never sent or stored. */
    @Ignore
    public transient boolean show_time;
    @Ignore
    public transient boolean show_highlight;
    @Ignore
    public transient boolean is_select;

    public LMMessageContentBean getContent() {
        return content;
    }

    public boolean isReaded() {
        return been_readed == 1;
    }

    public String getContent_json() {
        return content_json;
    }

    public void setContent_json(String content_json) {
        this.content_json = content_json;
    }

    /**
     * A forwarded message is stored from the forward object itself when no text was kept.
     */
    public String getForward_json() {
        // Room stores through this getter, so forward_json is written from the forward object when
        // no text was set.
        if (TextUtils.isEmpty(forward_json) && forward != null && is_forward == 1) {
            return LMGsonUtil.GsonString(forward);
        }
        return forward_json;
    }

    public void setForward_json(String forward_json) {
        this.forward_json = forward_json;
    }

    public boolean isType(int type) {
        return msg_type == type;
    }

    public boolean isSend() {
        return send;
    }

    public boolean isEdit() {
        return is_edit == 1;
    }

    public boolean isDeleted() {
        return status == -1;
    }

    public boolean isFail() {
        return message_status == 3;
    }

    /**
     * True once the server has given the message its own id.
     */
    public boolean checkMsgId() {
        // An empty id or one starting with "init_" is still local.
        return !TextUtils.isEmpty(msg_id) && !msg_id.startsWith("init_");
    }

    public boolean hasReply() {
        return is_reply == 1 && reply != null;
    }

    public boolean hasForward() {
        return is_forward == 1 && forward != null;
    }

    /**
     * The file a file-carrying message holds (types 2, 3, 4, 6), or null. For a video it is the
     * clip until the clip is uploaded, then the thumbnail until that is uploaded, then the clip.
     */
    private LMContentInfoBean fileInfo() {
        if (content == null) return null;
        switch (msg_type) {
            case 2:
                return content.image == null ? null : content.image.src;
            case 3:
                return content.voice;
            case 4:
                return content.file;
            case 6:
                if (content.video == null) return null;
                // For example: clip not uploaded gives the clip; clip uploaded and thumb not gives
                // the thumb; both uploaded gives the clip.
                if (content.video.clip != null && !content.video.clip.isUpload()) return content.video.clip;
                if (content.video.thumb != null && !content.video.thumb.isUpload()) return content.video.thumb;
                return content.video.clip;
            default:
                return null;
        }
    }

    public boolean isUploaded() {
        // A video counts as uploaded only when both clip and thumbnail have names.
        if (isType(6)) {
            return content.video != null && content.video.clip != null && content.video.clip.isUpload()
                    && content.video.thumb != null && content.video.thumb.isUpload();
        }
        LMContentInfoBean info = fileInfo();
        // A message with no file, such as text, counts as uploaded.
        return info == null || info.isUpload();
    }

    public String getFilePath() {
        LMContentInfoBean info = fileInfo();
        return info == null ? null : info.file_path;
    }

    public void saveFilePath(String path) {
        LMContentInfoBean info = fileInfo();
        if (info != null) info.file_path = path;
    }

    public void setFileName(String name) {
        LMContentInfoBean info = fileInfo();
        // For a video this names whichever part fileInfo picks now, so a second call after the
        // clip is named goes to the thumbnail.
        if (info != null) info.name = name;
    }

    public String getFileUrl() {
        LMContentInfoBean info = fileInfo();
        return info == null ? null : info.url;
    }

    public String getFileHash() {
        LMContentInfoBean info = fileInfo();
        return info == null ? null : info.hash;
    }

    public void setFileHash(String hash) {
        LMContentInfoBean info = fileInfo();
        if (info != null) info.hash = hash;
    }

    public String getFileRealname() {
        LMContentInfoBean info = fileInfo();
        return info == null ? null : info.realname;
    }

    /**
     * Fetches the message's file to this device; the callback gets the message with its local path.
     */
    @SuppressWarnings("unchecked")
    public void downloadFile(LMBeanCallback<? super LMMessageBean> callback) {
        // The double cast turns the wildcard callback into the type LMClient takes. Any ? super
        // LMMessageBean callback accepts the message.
        LMClient.messageDownloadFile(this, (LMBeanCallback<LMMessageBean>) (LMBeanCallback<?>) callback);
    }

    public void cancelDownloadFile() {
        LMClient.messageCancelDownload(this);
    }

    /**
     * Stops sending or uploading; with local set, the stored copy goes too.
     */
    public void cancelSend(boolean local) {
        // INSTANCE is the Kotlin object's single instance.
        MessageManager.INSTANCE.removeMessage(this, local);
    }

    /**
     * Oldest first: by seq_id, then by addtime.
     */
    @Override
    public int compareTo(LMMessageBean o) {
        // For example, seq_id 5 with addtime 200 comes before seq_id 6 with addtime 100.
        if (seq_id != o.seq_id) {
            return Integer.compare(seq_id, o.seq_id);
        }
        // Equal seq_id and addtime compare as 0, so a stable sort keeps their order.
        return Long.compare(addtime, o.addtime);
    }

    @Override
    public String toString() {
        // Content is left out, so no message text appears in logs.
        return "LMMessageBean{chat_id='" + chat_id + "', msg_id='" + msg_id + "', seq_id=" + seq_id
                + ", msg_type=" + msg_type + ", message_status=" + message_status + ", status=" + status
                + ", from_uid='" + from_uid + "', uuid='" + uuid + "'}";
    }
}
