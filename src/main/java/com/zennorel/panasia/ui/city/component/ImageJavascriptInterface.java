/*
 * Connects JavaScript running in a WebView page to native actions: opening an image preview,
 * resizing the WebView to the page's content height, stopping floating-window playback when page
 * video starts, and routing article links to native screens. The constructor adds an "http:"
 * prefix in place to every image URL that lacks a scheme, so the preview receives absolute URLs.
 * The WebView calls the @JavascriptInterface methods on a background thread. For that reason
 * resize and onVideoPlay post their work through runOnUiThread, and they do this only when the
 * context is an Activity. resize has an effect only if the WebView was passed to the
 * three-argument constructor.
 */
package com.zennorel.panasia.ui.city.component;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.awe.floatwindow.FloatWindow;
import com.awe.floatwindow.IFloatWindow;
import com.zennorel.core.util.GsonUtil;
import com.zennorel.ijk.IjkVideoView;
import com.zennorel.panasia.R;
import com.zennorel.panasia.ui.circle.utils.WebUtils;
import com.zennorel.panasia.ui.city.entity.JSNewDetailsBean;
import com.zennorel.panasia.ui.news.NewsAtlasActivity;
import com.zennorel.panasia.ui.news.NewsDetailActivityV2;
import com.zennorel.panasia.ui.news.NewsSubjectActivity;
import com.zennorel.panasia.ui.news.widget.PanasiaLifePreviewActivity;
import com.blankj.utilcode.util.LogUtils;
import com.lzx.starrysky.StarrySky;

import java.util.ArrayList;

public class ImageJavascriptInterface {

    private Context context;
    private WebView webView;
    private String sourceTag = "fromnews";
    /**
     * The caller's own list, not a copy: the constructor rewrites its entries, and openImage hands
     * it to the preview.
     */
    private ArrayList<String> imageUrls;

    public ImageJavascriptInterface(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        if (imageUrls != null && !imageUrls.isEmpty()) {
            for (int i = 0; i < imageUrls.size(); i++) {
                String imageUrl = imageUrls.get(i);
                if (!(imageUrl.startsWith("http:") || imageUrl.startsWith("https:"))) {
                    imageUrls.set(i, "http:" + imageUrl);
                }
            }
        }
    }

    /**
     * Only this constructor sets webView; with the two-argument form, resizeWebView does nothing.
     */
    public ImageJavascriptInterface(Context context, ArrayList<String> imageUrls, WebView webView) {
        this(context, imageUrls);
        this.webView = webView;
    }

    /**
     * The preview opens the stored list at the given position; the url argument plays no part in
     * choosing the image.
     */
    @JavascriptInterface
    public void openImage(String url, int position) {
        if (context != null && imageUrls != null) {
            PanasiaLifePreviewActivity.Companion.startWithUrlsAndNews(context, imageUrls, position, true);
        }
    }

    @JavascriptInterface
    public void resize(float height) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> resizeWebView(height));
        }
    }


    private void resizeWebView(float height) {
        if (webView != null) {
            // The width is the full screen width in pixels. The height from JavaScript is scaled
            // by the screen density, so a height of 500 at density 3.0 becomes 1500 pixels, with
            // the fraction cut off.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, (int) (height * context.getResources().getDisplayMetrics().density));
            webView.setLayoutParams(layoutParams);
        }
    }


    /**
     * 视频播放回调，浮窗播放的话，暂停它
     */
    @JavascriptInterface
    public void onVideoPlay() {
        // Runs on the UI thread because stopFloatPlayback touches the floating window's views.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> stopFloatPlayback());
        }
    }

    /**
     * 全局播放暂停浮窗
     */
    private static void stopFloatPlayback() {
        // FloatWindow.get() returns null when no floating window is open, and then there is
        // nothing to stop.
        IFloatWindow floatingWindow = FloatWindow.get();
        if (floatingWindow == null) return;
        View customView = floatingWindow.getView();
        // The root view's id tells whether the window holds the small video player or the music
        // layout. Any other kind of window is destroyed without stopping anything first.
        if (customView.getId() == R.id.small_video_root) {
            IjkVideoView videoView = customView.findViewById(R.id.small_video_view);
            videoView.release(false);
        } else if (customView.getId() == R.id.cl_music_layout) {
            StarrySky.with().pauseMusic();
        }
        FloatWindow.destroy();
    }

    /**
     * 跳转文章详情
     */
    @JavascriptInterface
    public void getNewsDetail(String json) {
        JSNewDetailsBean jsNewDetailsBean = GsonUtil.fromJson(json, JSNewDetailsBean.class);
        // The article id comes from the "id" query parameter of the page URL. For example, a URL
        // ending in "?id=42" with type "news" opens NewsDetailActivityV2 with id "42".
        String id = Uri.parse(jsNewDetailsBean.getUrl()).getQueryParameter("id");
        if (jsNewDetailsBean.getType().equals("special")) {
            NewsSubjectActivity.Companion.start(context, null, id, "");
        } else if (jsNewDetailsBean.getType().equals("news")) {
            NewsDetailActivityV2.Companion.start(context, id, false, false, 0);
        } else if (jsNewDetailsBean.getType().equals("image")) {
            NewsAtlasActivity.Companion.launch(context, null, id);
        } else {
            // Any type other than special, news or image opens the full URL in a web page.
            WebUtils.openUrl(context, jsNewDetailsBean.getUrl());
        }
        LogUtils.d("red_wall_getnewsdetail", "json:" + json);
    }

}
