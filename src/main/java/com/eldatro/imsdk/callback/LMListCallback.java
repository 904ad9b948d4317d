/*
 * Callback whose success delivers a list of T, while failure comes through the inherited method.
 */
package com.eldatro.imsdk.callback;

import java.util.List;

public abstract class LMListCallback<T> extends LMBaseCallback {
    public abstract void gotResultSuccess(List<T> list);
}
