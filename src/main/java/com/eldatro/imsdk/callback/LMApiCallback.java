/*
 * Callback for calls whose success carries no result; it adds a no-argument success method to the
 * inherited failure method.
 */
package com.eldatro.imsdk.callback;

public abstract class LMApiCallback extends LMBaseCallback {
    public abstract void gotResultSuccess();
}
