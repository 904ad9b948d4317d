/*
 * Event carrying an unbind type. The value sits in a static field, so creating any event replaces
 * the type that every reader sees.
 */
package com.zennorel.panasia.ui.news.event;

/**
 * <pre>
 *     desc   : 第三方账户解绑变化事件
 * </pre>
 */
public class ThirdUnbindChangeEvent {

    private static int unbindType;

    public ThirdUnbindChangeEvent(int unbindType) {
        ThirdUnbindChangeEvent.unbindType = unbindType;
    }

    public static int getUnbindType() {
        return unbindType;
    }
}
