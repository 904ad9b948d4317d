package com.talvorix.paysdk.openapi;

import android.content.Context;

/**
 * Makes the SDK's API object for an app id.
 */
public final class LMAPIFactory {

    private LMAPIFactory() {
    }

    public static LMAuth createLMAPI(Context context, String appId) {
        // Each call makes a new LMAuth; no state is shared between them.
        return new LMAuth(context, appId);
    }
}
