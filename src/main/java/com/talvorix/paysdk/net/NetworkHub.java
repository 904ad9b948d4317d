package com.talvorix.paysdk.net;

import android.content.Context;

import com.talvorix.paysdk.request.Request2;
import com.talvorix.paysdk.request.RequestManager2;

/**
 * Entry point of the SDK's networking: one request queue, and requests whose body is text.
 */
public final class NetworkHub {

    private static RequestManager2 requestManager;

    private NetworkHub() {
    }

    /**
     * Makes a new queue: each screen calls this first, and stops its queue when it closes.
     */
    public static synchronized void init(Context context) {
        // Each call replaces the queue with a new three-thread queue; the old one is not stopped
        // here, so its screen has to stop it.
        requestManager = new RequestManager2(3);
    }

    public static synchronized RequestManager2 getRequestManager() {
        // Null until init has run.
        return requestManager;
    }

    public static Request2<String> createStringRequest(String url, HttpMethod method) {
        return new Request2<String>(url, method) {
            @Override
            public String parseResponse(byte[] body) throws Exception {
                // The whole body is decoded as UTF-8 text.
                return new String(body, "UTF-8");
            }
        };
    }
}
