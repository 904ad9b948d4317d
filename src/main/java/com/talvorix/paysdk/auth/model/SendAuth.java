/*
 * Groups the sign-in request, whose type is TYPE, and the response read back from a result Bundle.
 */
package com.talvorix.paysdk.auth.model;

import android.os.Bundle;

import com.talvorix.paysdk.modelbase.BaseReq;
import com.talvorix.paysdk.modelbase.BaseResp;

/**
 * Sign-in: the request (scope) and its result (the auth code).
 */
public final class SendAuth {

    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp(Bundle bundle) {
            // Fields are filled at construction, so the bundle must not be null.
            fromBundle(bundle);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            // Base fields first, then the auth code and state; a key that is absent leaves its
            // field null.
            super.fromBundle(bundle);
            code = bundle.getString("_lmapi_sendauth_resp_token");
            state = bundle.getString("_lmapi_sendauth_resp_state");
        }
    }
}
