/*
 * Success depends only on a null exception. A parser that returns null without throwing still
 * gives a successful Response whose get() is null.
 */
package com.talvorix.paysdk.request;

/**
 * The outcome of one request: the parsed result, or the exception that ended it.
 */
public class Response<T> {

    private final T result;
    private final Exception exception;

    public Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
