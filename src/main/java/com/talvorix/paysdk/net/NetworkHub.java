/*
 * Holds the one shared RequestManager that screens queue their requests on, and makes requests
 * whose body is decoded as UTF-8 text.
 */
package com.talvorix.paysdk.net;

import android.content.Context;

import com.talvorix.paysdk.request.Request;
import com.talvorix.paysdk.request.RequestManager;

/**
 * Entry point of the SDK's networking: one request queue, and requests whose body is text.
 */
public final class NetworkHub {

    private static RequestManager requestManager;

    private NetworkHub() {
    }

    /**
     * Makes a new queue: each screen calls this first, and stops its queue when it closes.
     */
    public static synchronized void init(Context context) {
        // Each call replaces the shared manager with a new three-thread one. getRequestManager
        // returns null until the first call.
        requestManager = new RequestManager(3);
    }

    public static synchronized RequestManager getRequestManager() {
        return requestManager;
    }

    public static Request<String> createStringRequest(String url, HttpMethod method) {
        return new Request<String>(url, method) {
            @Override
            public String parseResponse(byte[] body) throws Exception {
                return new String(body, "UTF-8");
            }
        };
    }
}
