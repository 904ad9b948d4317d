package com.talvorix.paysdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvorix.paysdk.auth.model.SendAuth;
import com.talvorix.paysdk.h5.AuthH5Activity;
import com.talvorix.paysdk.modelbase.BaseReq;
import com.talvorix.paysdk.modelbase.BaseResp;
import com.talvorix.paysdk.util.Logger;
import com.talvorix.paysdk.util.RootDetector;

/**
 * The SDK's API for one app id: sends requests (sign in opens the auth page) and hands the results
 * that the SDK's screens send to the app's entry activity on to its handler.
 */
public class LMAuth {

    private static final String TAG = "LMAuth";
    private static final int PAY_TYPE_DEFAULT = 1;

    private Context context;
    private final String appId;

    LMAuth(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * @return false when the request was not sent: unknown request, detached, or a compromised device
     */
    public boolean sendReq(BaseReq req) {
        // Only sign-in requests are sent; any other BaseReq, or a call after detach, returns
        // false.
        if (context == null || !(req instanceof SendAuth.Req)) {
            return false;
        }
        // Checked before the auth screen is opened.
        if (RootDetector.isCompromised(context)) {
            Logger.warn(TAG, "device is compromised, request refused");
            return false;
        }
        // Always uses pay type 1; the remaining arguments are fixed.
        AuthH5Activity.start(context, appId, ((SendAuth.Req) req).scope, PAY_TYPE_DEFAULT, null, false, false);
        return true;
    }

    /**
     * @return false when the intent carries no result of the SDK
     */
    public boolean handleIntent(Intent intent, ILMAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // The command-type key marks an intent as one of the SDK's results; without a handler,
        // nothing is read.
        if (extras == null || !extras.containsKey("_lmapi_command_type") || handler == null) {
            return false;
        }
        BaseResp resp;
        // Sign-in results also carry the code and state; every other type gets only the base
        // fields.
        if (extras.getInt("_lmapi_command_type") == SendAuth.TYPE) {
            resp = new SendAuth.Resp(extras);
        } else {
            resp = new BaseResp();
            resp.fromBundle(extras);
        }
        handler.onResp(resp);
        return true;
    }

    public void detach() {
        // After this, sendReq returns false; handleIntent still works because it needs no context.
        context = null;
    }
}
