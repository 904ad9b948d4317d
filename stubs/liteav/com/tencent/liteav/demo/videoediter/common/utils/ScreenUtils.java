// Stand-in for the Tencent UGC video editor's utilities (common.utils.ScreenUtils).
package com.tencent.liteav.demo.videoediter.common.utils;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
