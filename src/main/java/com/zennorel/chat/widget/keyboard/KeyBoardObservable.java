/*
 * Keeps the observers in the order they registered and ignores repeat registrations. Notifying
 * walks a copy of the list, so an observer may register during a notification without breaking the
 * loop.
 */
package com.zennorel.chat.widget.keyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of one {@link MeasureLinearLayout}.
 */
public class KeyBoardObservable {

    private final List<KeyBoardObserver> observers = new ArrayList<>();

    public void register(KeyBoardObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void notifyObservers(boolean visible, int height) {
        for (KeyBoardObserver observer : new ArrayList<>(observers)) {
            observer.update(visible, height);
        }
    }
}
