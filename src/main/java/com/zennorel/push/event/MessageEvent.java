package com.zennorel.push.event;

import java.util.Observable;

/**
 * The push module's message events, observed by PushUtil.
 */
public class MessageEvent extends Observable {

    private static final MessageEvent INSTANCE = new MessageEvent();

    public static MessageEvent getInstance() {
        return INSTANCE;
    }

    /**
     * Marks the event changed first, so every call reaches the observers.
     */
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
