package com.zennorel.panasia.server;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat app's side of a sign-in (the app is not on this machine): answers an
 * auth request the way WeChat does, by starting the app's wxapi.WXEntryActivity with a
 * SendAuth.Resp carrying the given code (errCode 0), or with an error code.
 */
public final class WeChatStandIn {
    private WeChatStandIn() {
    }

    /** Sends a granted sign-in with this code back to the app. */
    public static boolean authorize(Context context, String code, String state) {
        return respond(context, 0, code, state);
    }

    /** Sends a refused or failed sign-in (a BaseResp.ErrCode) back to the app. */
    public static boolean respond(Context context, int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = context.getPackageName() + ".wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=stand-in";
        args.bundle = bundle;
        return MMessageActV2.send(context, args);
    }
}
