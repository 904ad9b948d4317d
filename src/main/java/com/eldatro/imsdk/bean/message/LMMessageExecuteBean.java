package com.eldatro.imsdk.bean.message;

/**
 * A server event or result about one message: deleted, read, or its new version.
 */
public class LMMessageExecuteBean {
    public String chat_id;
    public String msg_id;
    public String uid;
    /**
     * Same ordering number as LMMessageBean.seq_id.
     */
    public int seq_id;
    public int version;
    public int status;
    public long time;
}
