/*
 * Shows a payment-type page inside a WebView and hands the outcome back to the host app. The
 * static start method stores the order data and command type in the intent. onCreate turns the
 * command type into an app_type string and posts it with the order data to the pay API. The
 * signed, possibly encrypted reply gives the page address, which is then loaded. The page reports
 * through onPayResult, and sendResult forwards the outcome to the host app's pay result activity.
 * Pressing back cancels the payment through the base class.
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
import com.talvorix.paysdk.api.HashUtils;
import com.talvorix.paysdk.h5.base.BaseH5Activity;
import com.talvorix.paysdk.net.HttpMethod;
import com.talvorix.paysdk.net.NetworkHub;
import com.talvorix.paysdk.request.Request;
import com.talvorix.paysdk.request.RequestManager;
import com.talvorix.paysdk.request.Response;
import com.talvorix.paysdk.request.ResponseCallback;
import com.talvorix.paysdk.util.CurlLogger;
import com.talvorix.paysdk.util.Logger;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接启动支付界面.
 */
public class PayH5LMActivity extends BaseH5Activity {


    /**
     * h5Url is stored as the co_data extra; onCreate reads it back and posts it to the server as
     * co_data.
     */
    public static void start(Context context, String h5Url, String appId, int commandType, int payType, String extraData, boolean isNeedSignByParamVerify,boolean isUseFullScreenMode) {

        Intent intent = new Intent(context, PayH5LMActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_CO_DATA, h5Url);
        intent.putExtra(EXTRA_PAY_TYPE, payType);
        intent.putExtra(EXTRA_ENCRYPTED, isNeedSignByParamVerify);
        intent.putExtra(EXTRA_FULL_SCREEN, isUseFullScreenMode);
        intent.putExtra(EXTRA_COMMAND_TYPE, commandType);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_EXTRA_DATA, extraData);
        context.startActivity(intent);
    }

    /**
     * type is the app_type value, uri the order data, and payType selects the API address and the
     * signing.
     */
    private void requestPayH5Url(String type, String uri, int payType) {


        NetworkHub.init(this);
        String apiUrl = ApiHelper.getPayUrl(payType);
        // Held only as a local here, so onDestroy in this class has nothing to cancel.
        RequestManager requestManager = NetworkHub.getRequestManager();

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("app_type", type);
            jsonParam.put("co_data", uri);
            jsonParam.put("from", "android");
            // The timestamp is in whole seconds. For example, 1700000000123 ms becomes 1700000000.
            jsonParam.put("t", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<String> request = NetworkHub.createStringRequest(apiUrl, HttpMethod.POST);
        // The nonce is a hash of the current time, the device id and the Random object's string
        // form joined together, so it changes on every call.
        String nonceStr = HashUtils.hash(System.currentTimeMillis() + ApiHelper.getDeviceId(this) + new Random());
        String sign = ApiHelper.getSign(payType, nonceStr);
        // The body is encrypted unless payType is 2 and encrypted is false. For example, payType 1
        // always gives true; payType 2 gives true only when encrypted is set.
        ApiHelper.setRequestData(payType != 2 || encrypted, sign, nonceStr, request, jsonParam.toString());
        CurlLogger.logCurl(apiUrl, request, HttpMethod.POST);
        // Queued under what = 1, which is separate from the authorization request's 0.
        requestManager.add(1, request, new ResponseCallback<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> stringResponse) {
                if (stringResponse != null) {
                    // The same flag and the same sign used to build the request are needed to
                    // decode the reply, so both are captured from the enclosing method.
                    String json = ApiHelper.decodeResponse(payType != 2 || encrypted, sign, stringResponse.get());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject data = jsonObject.optJSONObject("data");
                        url = data != null ? data.optString("h5_url") : "";
                        if (url.isEmpty()) {
                            String msg = jsonObject.optString("msg");
                            Toast.makeText(PayH5LMActivity.this, TextUtils.isEmpty(msg) ? "H5地址不能为空" : msg, Toast.LENGTH_LONG).show();
                            finish();
                        }
                        Logger.log("getLMPayH5Url:" + url);
                        // Unlike the authorization screen, this calls the WebView directly, with
                        // no null check.
                        webView.loadUrl(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(PayH5LMActivity.this, "服务器开小差了，请稍后再试！", Toast.LENGTH_LONG).show();
                        finish();
                    }

                }
            }

            @Override
            public void onFinish(int what) {
            }

            @Override
            public void onFailed(int what, Response<String> stringResponse) {
                // Logs the body of the failed response before showing the exception message.
                Logger.log("response onError=" + stringResponse.get());
                Toast.makeText(PayH5LMActivity.this, "Request error:" + stringResponse.getException().getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }


    @Override
    protected void sendResult(int errorCode, String message, String data) {
        Bundle bundle = new Bundle();
        bundle.putInt("_lmapi_baseresp_errcode", errorCode);
        bundle.putString("_lmapi_baseresp_errstr", message);
        // Unlike the authorization result, this carries a data string and the real command type,
        // so the host app can tell which operation finished.
        bundle.putString("_lmapi_baseresp_data", data);
        bundle.putInt("_lmapi_command_type", commandType);
        try {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setComponent(new ComponentName(getPackageName(), getPackageName() + PAY_RESULT_ACTIVITY_SUFFIX));
            PayH5LMActivity.this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the screen always closes with a fade, even if starting the result
            // activity fails.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug(LOG_TAG, "shouldOverrideUrlLoading=" + url);
        // Any address starting with http is reloaded in this WebView, and true is returned for
        // every address, so the WebView never follows a link by itself.
        if ((url.startsWith("http") || url.startsWith("https"))) {
            view.loadUrl(url);
            return true;
        }
        return true;
    }

    @Override
    public void onPayResult(int errorCode, String message, String data) {
        Logger.debug(LOG_TAG, "onPayResultCall code=" + errorCode);
        sendResult(errorCode, message, data);
    }

    @Override
    public void onBackPressed() {
        // cancelPayment comes from the base class and replaces the default back behaviour.
        cancelPayment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getIntent().getStringExtra(EXTRA_CO_DATA);
        String type = "order";
        // The mapping is 2 to "order", 3 to "credit_getout", 4 to "frozen" and 5 to
        // "autopay_sign". Any other value calls finish().
        if (commandType == 3) {
            type = "credit_getout";
        } else if (commandType == 4) {
            type = "frozen";
        } else if (commandType == 5) {
            type = "autopay_sign";
        } else if (commandType != 2) {
            finish();
        }
        requestPayH5Url(type, data, payType);
    }

}
