package com.talvorix.paysdk.modelbase;

/**
 * A request the app hands to {@link com.talvorix.paysdk.openapi.LMAuth#sendReq}.
 */
public abstract class BaseReq {

    /**
     * The command type, as the SDK's screens and results name it (1: sign in).
     */
    public abstract int getType();
}
