package com.zennorel.core.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;

public class NavigationBarTools {


    private static final String TAG = "NavigationBarTools";

    /**
     * 隐藏系统底部导航栏和状态栏 【用于在Activity中使用】
     * 这里使用了这两个参数View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
     * @param activity
     */
    public void hide(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 全面屏切换
     * @param activity
     */
    public static void toggleImmersiveMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();

        int mSystemUIFlag = decorView.getSystemUiVisibility();

        // True when the IMMERSIVE_STICKY bit is already set in the current flags.
        boolean mIsImmersiveModeOn = ((mSystemUIFlag | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == mSystemUIFlag);

        if (mIsImmersiveModeOn) {
            Log.i(TAG, "Turning immersive mode mode off. ");
        } else {
            Log.i(TAG, "Turning immersive mode mode on.");
        }

        // Navigation bar hiding:  Backwards compatible to ICS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // XOR flips each flag, so calling twice restores the original state.
            mSystemUIFlag ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        // Status bar hiding: Backwards compatible to Jellybean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSystemUIFlag ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Immersive mode: toggled from Jelly Bean MR2 on.
        // Note that this flag doesn't do anything by itself, it only augments the behavior
        // of HIDE_NAVIGATION and FLAG_FULLSCREEN.  Here all three flags are being toggled together.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // All three bits flip together; if they are not set in step, toggling leaves them
            // mismatched.
            mSystemUIFlag ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        decorView.setSystemUiVisibility(mSystemUIFlag);
    }
}
