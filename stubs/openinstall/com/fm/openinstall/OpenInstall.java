// Stand-in for the OpenInstall SDK (install attribution, not served here; its service is not
// rebuilt). An install carries no attribution on this machine, so getInstall reports empty data.
// A wake-up carries the query parameters of the link that opened the app (the intent's data),
// as a JSON object, the way the app reads them (fromid, channelCode, id, type, news_type).
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONObject;

public final class OpenInstall {
    private OpenInstall() {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        if (adapter != null) adapter.onInstall(new AppData("", ""));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (adapter == null || intent == null) return;
        Uri uri = intent.getData();
        if (uri == null || uri.isOpaque() || uri.getQueryParameterNames().isEmpty()) return;
        JSONObject json = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) json.put(name, uri.getQueryParameter(name));
        } catch (org.json.JSONException e) {
            return;
        }
        String channel = uri.getQueryParameter("channelCode");
        adapter.onWakeUp(new AppData(channel, json.toString()));
    }
}
