/*
 * Wraps one request so it can be run through a Callable. call and execute both pass the request to
 * the shared RequestExecutor.INSTANCE and return its Response.
 */
package com.talvorix.paysdk.request;

import java.util.concurrent.Callable;

/**
 * S is the response body type, and T is the concrete request type that produces it.
 */
public class RequestTask<T extends Request<S>, S>
        implements Callable {

    private final T request;

    public RequestTask(T request) {
        this.request = request;
    }

    public Response<S> execute() {
        return RequestExecutor.INSTANCE.execute(request);
    }

    public T getRequest() {
        return request;
    }

    @Override
    public Object call() {
        return execute();
    }
}
