package com.eldatro.imsdk.bean;

/**
 * The IM server's reply envelope: a code, its message, the payload and the server time in seconds.
 */
public class LMApiResult<T> {
    public int code;
    public String msg;
    public T data;
    public long timestamp;

    @Override
    public String toString() {
        // Debug text only. data is printed through its own toString.
        return "LMApiResult{code=" + code + ", msg='" + msg + "', data=" + data + ", timestamp=" + timestamp + '}';
    }
}
