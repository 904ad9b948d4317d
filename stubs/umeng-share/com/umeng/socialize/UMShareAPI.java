/* Stand-in for the Umeng Share SDK (com.umeng.socialize, not served): the members the app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfigInternal;

/**
 * Checks whether a platform's app is installed. Sign-in with a platform is a service that is not
 * here: an authorisation request ends in onError, and no platform counts as authorised.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfigInternal.context = context.getApplicationContext();
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            activity.getPackageManager().getPackageInfo(media.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        refuse(media, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        refuse(media, listener);
    }

    private void refuse(SHARE_MEDIA media, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(media);
        listener.onError(media, 0, new IllegalStateException("sign-in with " + media + " is not available"));
    }

    /**
     * Empty in this stub; in the Umeng SDK this call passes a platform's share or sign-in result
     * back to its listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
