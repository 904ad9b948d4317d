package com.talvorix.paysdk.modelbase;

import android.os.Bundle;

/**
 * A result the SDK's screens send back to the app's entry activity: error code (0: success),
 * message, command type and, for payments, the pay page's data.
 */
public class BaseResp {

    public int errCode;
    public String errStr;
    public int type;
    public String data;

    public void fromBundle(Bundle bundle) {
        // Missing keys read as 0 or null, so an absent error code reads as success.
        errCode = bundle.getInt("_lmapi_baseresp_errcode");
        errStr = bundle.getString("_lmapi_baseresp_errstr");
        // The same key as the screens' command-type extra; LMAuth.handleIntent uses it to pick the
        // response class.
        type = bundle.getInt("_lmapi_command_type");
        data = bundle.getString("_lmapi_baseresp_data");
    }

    public int getType() {
        return type;
    }
}
