/*
 * Callback for message operations; unlike the LMBaseCallback family, both success and failure
 * receive the message involved.
 */
package com.eldatro.imsdk.callback;

import com.eldatro.imsdk.bean.message.LMMessageBean;

public abstract class LMMessageCallBack {
    public abstract void gotResultSuccess(LMMessageBean message);
    public abstract void gotResultFail(LMMessageBean message, int code, String content);

}
