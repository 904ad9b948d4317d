/* Stand-in for com.awe.logging.HttpLoggingInterceptor (not served): hands the logging on to
 * okhttp3's logging-interceptor; requests whose url holds the index tag (uploads) are logged
 * without their bodies. */
package com.awe.logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final okhttp3.logging.HttpLoggingInterceptor full = new okhttp3.logging.HttpLoggingInterceptor();
    private final okhttp3.logging.HttpLoggingInterceptor headersOnly = new okhttp3.logging.HttpLoggingInterceptor();
    private String indexTag;

    public HttpLoggingInterceptor() {
        setLevel(Level.NONE);
    }

    /** Requests whose url contains tag are logged without their bodies. */
    public void indexTag(String tag) {
        indexTag = tag;
    }

    public void setLevel(Level level) {
        full.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
        headersOnly.setLevel(level == Level.BODY
                ? okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS
                : okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean tagged = indexTag != null && request.url().toString().contains(indexTag);
        return (tagged ? headersOnly : full).intercept(chain);
    }
}
