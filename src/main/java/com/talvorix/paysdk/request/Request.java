/*
 * Collects what RequestExecutor sends for one call. The chained add methods fill parameters and
 * headers before the request is queued, and a worker thread reads them later. cancel only sets a
 * flag, and RequestManager checks it before each main-thread callback.
 */
package com.talvorix.paysdk.request;

import com.talvorix.paysdk.net.HttpMethod;
import com.talvorix.paysdk.net.collection.Headers;
import com.talvorix.paysdk.net.collection.Params;

/**
 * A request to the SDK's server: url, method, form parameters and headers; the subclass turns the
 * response body into the result type.
 */
public abstract class Request<T> {

    private final String url;
    private final HttpMethod method;
    private final Params<String, Object> params = new Params<>();
    private final Headers headers = new Headers();
    /**
     * This flag is written and read on different threads, so volatile makes a cancel visible at
     * once.
     */
    private volatile boolean cancelled;

    public Request(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public Request<T> add(String key, Object value) {
        params.add(key, value);
        return this;
    }

    public Request<T> addHeader(String name, String value) {
        headers.add(name, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Params<String, Object> getParams() {
        return params;
    }

    public Headers getHeaders() {
        return headers;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Called on the worker thread with the full body of a 2xx answer. An exception it throws
     * becomes a failed Response.
     */
    public abstract T parseResponse(byte[] body) throws Exception;
}
