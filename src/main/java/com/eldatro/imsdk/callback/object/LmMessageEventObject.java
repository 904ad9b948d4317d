/*
 * Adapter for LMMessageEventListener in which each of the eight interface methods has an empty
 * body.
 */
package com.eldatro.imsdk.callback.object;

import com.eldatro.imsdk.bean.LMPersonBean;
import com.eldatro.imsdk.bean.LMUserOnlineBean;
import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean;
import com.eldatro.imsdk.callback.LMMessageEventListener;

import java.util.List;

/**
 * The class is not abstract, so it can be used directly as a listener that does nothing, or
 * subclassed to override only the events that are needed.
 */
public class LmMessageEventObject implements LMMessageEventListener {
    @Override
    public void onMessageStatusChange(LMMessageBean message) {

    }

    @Override
    public void onMessagesStatusChange(List<LMMessageBean> messages) {

    }

    @Override
    public void onMessageReceive(LMMessageBean message) {

    }

    @Override
    public void onMessageSendSuccess(LMMessageBean message) {

    }

    /**
     * Send failures are ignored here as well, so a subclass that needs the code and text must
     * override this method.
     */
    @Override
    public void onMessageSendFail(LMMessageBean message, int code, String content) {

    }

    @Override
    public void onMessageDeleted(LMMessageExecuteBean bean) {

    }

    @Override
    public void onUserInput(LMUserOnlineBean userBean) {

    }

    @Override
    public void onPersonClick(String text, LMPersonBean person) {

    }
}
