/*
 * Base of the api, bean and list callbacks, so every failure arrives through one method with a
 * numeric code and a text.
 */
package com.eldatro.imsdk.callback;

public abstract class LMBaseCallback {
    public abstract void gotResultFail(int code, String content);
}
