/*
 * Wraps a URL string in a Glide GlideUrl with an empty header set, returning null for a null or
 * empty URL; a single shared instance is created lazily through a holder class.
 */
package com.zennorel.panasia.ui.circle.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class YYWGlideUrl {

    /**
     * The holder class is loaded only on first access to INSTANCE, which gives lazy creation
     * without explicit locking.
     */
    private static class SingletonHolder {
        static final YYWGlideUrl INSTANCE = new YYWGlideUrl();
    }

    public static YYWGlideUrl getInstance() {
        return YYWGlideUrl.SingletonHolder.INSTANCE;
    }

    private YYWGlideUrl() {
    }

    public GlideUrl toGlideUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }else {
            return new GlideUrl(url, new LazyHeaders.Builder()
                    .build());
        }
    }
}
