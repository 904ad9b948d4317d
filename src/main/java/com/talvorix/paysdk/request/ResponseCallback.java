/*
 * For each request, onStart comes first, then onSucceed or onFailed, then onFinish. Any callback
 * is skipped if the request has been cancelled by then.
 */
package com.talvorix.paysdk.request;

/**
 * Called on the main thread as a request queued in {@link RequestManager} goes along.
 */
public interface ResponseCallback<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
