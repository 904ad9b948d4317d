/*
 * onCreate reads the launch extras into fields, builds a JavaScript-enabled WebView with the
 * bridge and checks the device. Every outcome, from the page's script, the device check or a
 * cancel, ends in the subclass's sendResult, and bridge calls are moved onto the main thread
 * first.
 */
package com.talvorix.paysdk.h5.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvorix.paysdk.util.RootDetector;

/**
 * The SDK's web screen: a WebView showing the server's auth or pay page. The page reports its
 * outcome through the JavaScript object {@code LMJSBridge} ({@code authResult(errcode, msg, code)},
 * {@code payResult(errcode, msg, data)}); the subclass sends it back to the app.
 */
public abstract class BaseH5Activity extends Activity {

    protected static final String LOG_TAG = "LMH5";
    /**
     * Keys of the launch intent's extras; onCreate reads the ones it needs into the fields below.
     */
    public static final String EXTRA_SCOPE = "_lmapi_scope";
    public static final String EXTRA_APP_ID = "_lmapi_app_id";
    public static final String EXTRA_COMMAND_TYPE = "_lmapi_command_type";
    public static final String EXTRA_PAY_TYPE = "_lmapi_pay_type";
    public static final String EXTRA_ENCRYPTED = "_lmapi_encrypted";
    public static final String EXTRA_FULL_SCREEN = "_lmapi_full_screen";
    public static final String EXTRA_EXTRA_DATA = "_lmapi_extra_data";
    public static final String EXTRA_CO_DATA = "_lmapi_co_data";
    /** The app's entry activity, under the app's package, gets the results. */
    protected static final String AUTH_RESULT_ACTIVITY_SUFFIX = ".lmapi.LmEntryActivity";
    protected static final String PAY_RESULT_ACTIVITY_SUFFIX = ".lmapi.LmEntryActivity";
    public static final String JS_BRIDGE_NAME = "LMJSBridge";
    public static final int ERR_USER_CANCEL = -1;
    public static final int ERR_UNSAFE_DEVICE = -5;

    protected WebView webView;
    protected String url = "";
    protected String appId;
    protected String scope;
    protected String extraData;
    protected int payType;
    protected int commandType;
    protected boolean encrypted;
    protected boolean fullScreen;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra(EXTRA_APP_ID);
        extraData = getIntent().getStringExtra(EXTRA_EXTRA_DATA);
        // Missing extras fall back to pay type 1, command type 0 and both flags off.
        payType = getIntent().getIntExtra(EXTRA_PAY_TYPE, 1);
        commandType = getIntent().getIntExtra(EXTRA_COMMAND_TYPE, 0);
        encrypted = getIntent().getBooleanExtra(EXTRA_ENCRYPTED, false);
        fullScreen = getIntent().getBooleanExtra(EXTRA_FULL_SCREEN, false);
        // The no-title feature has to be requested before setContentView below, otherwise Android
        // throws, so this block must stay ahead of it.
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes JsBridge to the page as window.LMJSBridge, so the page's script can call
        // authResult and payResult.
        webView.addJavascriptInterface(new JsBridge(), JS_BRIDGE_NAME);
        // Hands each navigation to the overridable method below, so a subclass can intercept URLs
        // without replacing the client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return BaseH5Activity.this.shouldOverrideUrlLoading(view, url);
            }
        });
        setContentView(webView);
        // Runs after the view is set; a compromised device gets ERR_UNSAFE_DEVICE through
        // sendResult, and onCreate still returns normally, so the subclass decides whether to
        // finish.
        if (RootDetector.isCompromised(this)) {
            sendResult(ERR_UNSAFE_DEVICE, "unsafe device", "");
        }
    }

    protected abstract void sendResult(int errorCode, String message, String data);

    /**
     * Returning false lets the WebView load the URL itself; a subclass returns true for URLs it
     * handles.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Success is error code 0 with the auth code as data and an empty message.
     */
    public void onAuthSuccess(String code) {
        sendResult(0, "", code);
    }

    public void onAuthFailed(int errorCode, String message) {
        sendResult(errorCode, message, "");
    }

    public void onPayResult(int errorCode, String message, String data) {
        sendResult(errorCode, message, data);
    }

    /**
     * The user left the pay page: the payment is not made.
     */
    protected void cancelPayment() {
        sendResult(ERR_USER_CANCEL, "cancel", "");
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called by the page's script, off the main thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void authResult(final int errcode, final String msg, final String code) {
            // WebView calls JavascriptInterface methods on its own background thread, so the
            // result is posted to the main thread before it touches the activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any non-zero errcode counts as failure and keeps its msg; the code argument
                    // is then dropped.
                    if (errcode == 0) {
                        onAuthSuccess(code);
                    } else {
                        onAuthFailed(errcode, msg);
                    }
                }
            });
        }

        @JavascriptInterface
        public void payResult(final int errcode, final String msg, final String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onPayResult(errcode, msg, data);
                }
            });
        }
    }
}
