package com.zennorel.panasia.base.mvp;

/**
 * The API's reply envelope: {"code": 0, "msg": "...", "data": ...}. Code 0 is success; the
 * converter turns codes outside 0..200 into an ApiException before a ResultBean is made.
 */
public class ResultBean<T> {
    private int code;
    private String msg = "";
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
