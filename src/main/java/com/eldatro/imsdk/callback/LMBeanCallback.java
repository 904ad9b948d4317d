/*
 * Callback whose success delivers a single result of type T, while failure comes through the
 * inherited method.
 */
package com.eldatro.imsdk.callback;

public abstract class LMBeanCallback<T> extends LMBaseCallback {
    public abstract void gotResultSuccess(T t);
}
