/*
 * Shows an authorization web page inside a WebView and returns the result to the host app. The
 * static start method packs the app id, scope and flags into the intent, then onCreate asks the
 * server for the page address. The success callback stores the address in the inherited url field
 * and loads it. The page reports back through onAuthSuccess or onAuthFailed, and both go through
 * sendResult. sendResult forwards the outcome to the host app's result activity and closes this
 * screen.
 */
package com.talvorix.paysdk.h5;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.talvorix.paysdk.api.ApiHelper;
import com.talvorix.paysdk.h5.base.BaseH5Activity;
import com.talvorix.paysdk.net.HttpMethod;
import com.talvorix.paysdk.net.NetworkHub;
import com.talvorix.paysdk.request.Request;
import com.talvorix.paysdk.request.RequestManager;
import com.talvorix.paysdk.request.Response;
import com.talvorix.paysdk.request.ResponseCallback;
import com.talvorix.paysdk.util.CurlLogger;
import com.talvorix.paysdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接启动授权界面.
 */
public class AuthH5Activity extends BaseH5Activity {

    /**
     * Kept as fields, not locals, so onDestroy can cancel the pending request and stop the manager
     * when the screen closes before the reply arrives.
     */
    private Request<String> request = null;
    private RequestManager requestManager = null;

    /**
     * Command type 1 marks the request as an authorization. The base class reads these extras back
     * into fields such as appId and payType.
     */
    public static void start(Context context, String appId, String scope, int payType, String extraData, boolean isNeedSignByParamVerify, boolean isUseFullScreenMode) {
        Intent intent = new Intent(context, AuthH5Activity.class);
        // A context that is not an Activity, such as an application or service context, has no
        // task to start into. FLAG_ACTIVITY_NEW_TASK is required there or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_SCOPE, scope);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_COMMAND_TYPE, 1);
        intent.putExtra(EXTRA_PAY_TYPE, payType);
        intent.putExtra(EXTRA_ENCRYPTED, isNeedSignByParamVerify);
        intent.putExtra(EXTRA_FULL_SCREEN, isUseFullScreenMode);
        intent.putExtra(EXTRA_EXTRA_DATA, extraData);
        context.startActivity(intent);
    }


    /**
     * 获取授权h5地址.
     *
     * @param appId   the app id
     * @param scope   the scope
     * @param payType the pay type
     */
    private void requestH5Url(String appId, String scope, int payType) {
        // NetworkHub is initialised on every call, before the request manager and request are
        // taken from it.
        NetworkHub.init(this);
        String apiUrl = ApiHelper.getAuthUrl(payType);
        requestManager = NetworkHub.getRequestManager();
        request = NetworkHub.createStringRequest(apiUrl, HttpMethod.GET);
        // Only appid and scope vary. The other query values are fixed, and no_redirect_uri=1 with
        // response_type=code asks for a JSON reply holding the page address rather than a
        // redirect.
        request.add("appid", appId)
                .add("scope", scope)
                .add("state", "state")
                .add("no_redirect_uri", "1")
                .add("response_type", "code")
                .add("from", "android");

        CurlLogger.logCurl(apiUrl, request, HttpMethod.GET);

        // start the task
        requestManager.add(0, request, new ResponseCallback<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> stringResponse) {
                if (stringResponse != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(stringResponse.get());
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A missing data object and a missing h5_url both leave url empty, which
                        // leads to the message branch below.
                        url = data != null ? data.optString("h5_url") : "";
                        if (url.isEmpty()) {
                            String msg = jsonObject.optString("msg");
                            // The server's msg is shown when present; otherwise a fixed text
                            // saying the H5 address must not be empty.
                            Toast.makeText(AuthH5Activity.this, TextUtils.isEmpty(msg) ? "H5地址不能为空" : msg, Toast.LENGTH_LONG).show();
                            finish();
                        }
                        Logger.log("getLMAuthH5Url:" + url);
                        loadH5Url();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AuthH5Activity.this, "服务器开小差了，请稍后再试！", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFinish(int what) {
            }

            @Override
            public void onFailed(int what, Response<String> stringResponse) {
                // The message comes from the exception held by the failed response.
                Toast.makeText(AuthH5Activity.this, "Request error:" + stringResponse.getException().getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void loadH5Url() {
        Logger.debug(LOG_TAG, "onLMAuthH5UrlSuccess:" + url);
        // The address is only loaded when the base class has created the WebView.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onAuthSuccess(String code) {
        // Error code 0 means success, and the page's code is passed on as the token.
        sendResult(0, "授权成功", code);
    }

    @Override
    public void onAuthFailed(int errorCode, String message) {
        // A failure carries no token, so an empty string is sent in its place.
        sendResult(errorCode, message, "");
    }

    @Override
    protected void sendResult(int errorCode, String message, String code) {
        // The bundle keys must match the ones the host app's result activity reads. Command type 1
        // and the fixed state "login" mark the result as an authorization reply.
        Bundle bundle = new Bundle();
        bundle.putInt("_lmapi_baseresp_errcode", errorCode);
        bundle.putString("_lmapi_baseresp_errstr", message);
        bundle.putInt("_lmapi_command_type", 1);
        bundle.putString("_lmapi_sendauth_resp_token", code);
        bundle.putString("_lmapi_sendauth_resp_state", "login");
        try {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The target class name is the host package name plus a suffix from the base class.
            // For a package p with suffix S, the target is p + S in package p.
            intent.setComponent(new ComponentName(getPackageName(), getPackageName() + AUTH_RESULT_ACTIVITY_SUFFIX));
            AuthH5Activity.this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the screen closes and fades out even when starting the result
            // activity throws.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug(LOG_TAG, "shouldOverrideUrlLoading=" + url);
        // http and https addresses are loaded in this same WebView. Every other scheme is also
        // reported as handled and is not loaded, because both paths return true.
        if (url.startsWith("http") || url.startsWith("https")) {
            view.loadUrl(url);
            return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back just closes the screen; no result is sent to the host app.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the scope is read here. appId and payType are fields from the base class.
        scope = getIntent().getStringExtra(EXTRA_SCOPE);

        requestH5Url(appId, scope, payType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (request != null && request.isCancelled()) {
            request.cancel();
        }

        if (requestManager != null && (requestManager.getRunningCount() > 0 || requestManager.getWaitingCount() > 0)) {
            requestManager.stop();
        }
        request = null;
        requestManager = null;
    }
}
