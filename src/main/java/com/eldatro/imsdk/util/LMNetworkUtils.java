/*
 * Answers whether the device's active network is connected.
 */
package com.eldatro.imsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class LMNetworkUtils {
    private LMNetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) LMUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the service or an active network is missing; LMUtils.init must have run
        // first.
        return info != null && info.isConnected();
    }
}
