package com.talvorix.paysdk.openapi;

import com.talvorix.paysdk.modelbase.BaseReq;
import com.talvorix.paysdk.modelbase.BaseResp;

/**
 * The app's entry activity implements this to get the SDK's results.
 */
public interface ILMAPIEventHandler {

    /**
     * LMAuth.handleIntent only ever calls onResp.
     */
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
