/*
 * Summarises a chat's latest message in its own last_msg table and is also embedded into chat
 * rows; tip_text is not persisted.
 */
package com.eldatro.imsdk.bean.chat;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "last_msg")
public class LMLastMsgBean implements Serializable {

    @NonNull @PrimaryKey public String msg_id;
    public int seq_id;
    public String from_uid;
    public String nickname;
    public String content_text;
    public long addtime;
    public @Ignore CharSequence tip_text;
}
