package com.zennorel.panasia.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat app's side of a sign-in (the app is not on this machine): builds the
 * intent WeChat sends back to the app's wxapi.WXEntryActivity after an auth request, holding a
 * SendAuth.Resp with the given code (errCode 0) or an error code, with the extras and checksum the
 * WeChat SDK's handleIntent checks. Start it (or hand it to Robolectric.buildActivity).
 */
public final class WeChatStandIn {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WeChatStandIn() {
    }

    /** The reply of a granted sign-in with this code. */
    public static Intent authorize(Context context, String code, String state) {
        return respond(context, 0, code, state);
    }

    /** The reply of a refused or failed sign-in (a BaseResp.ErrCode). */
    public static Intent respond(Context context, int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=stand-in";
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
        intent.putExtras(bundle);
        intent.putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT);
        intent.putExtra(ConstantsAPI.APP_PACKAGE, WECHAT_PACKAGE);
        intent.putExtra(ConstantsAPI.CONTENT, content);
        intent.putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, WECHAT_PACKAGE));
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
