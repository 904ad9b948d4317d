/* Stand-in for the Umeng Share SDK (com.umeng.socialize, not served): the members the app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** Hands the text or link to the chosen platform's app with a send intent. */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text = "";
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * This stub drops the image, unlike the Umeng SDK, which shares it with the post.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public void share() {
        StringBuilder body = new StringBuilder(text);
        if (web != null) {
            if (!web.getTitle().isEmpty()) body.append(body.length() > 0 ? "\n" : "").append(web.getTitle());
            body.append(body.length() > 0 ? "\n" : "").append(web.toUrl());
        }
        // Only text leaves, by a plain send intent, while the Umeng SDK shares through each
        // platform.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body.toString());
        if (platform != null) intent.setPackage(platform.getAppPackage());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
