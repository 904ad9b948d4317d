/* Stand-in for the Umeng Share SDK (com.umeng.socialize, not served): the members the app calls. */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfigInternal {
    /** The app context, set by UMShareAPI.get. */
    public static Context context;
}
