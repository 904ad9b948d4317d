/*
 * Reads a whole file from the app's assets into one string.
 */
package com.zennorel.panasia.ui.me.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @description: 读取assets文件
 */

public class GetAssetUtils {
    public static String readAsset(Context context, String fileName) {
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();
        // 1. 获取 AssetManager
        AssetManager assetManager = context.getAssets();

        try {
            // 2. 通过 AssetManager 打开文件, 获取文件的输入流
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are appended without their line breaks, so a file with "a" and "b" on two
                // lines yields "ab"; the result is then trimmed, and any read failure yields an
                // empty string.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 由于是全有或者全无的读取, 因此, 如果有了异常, 就把 stringBuilder 中的数据清空
            stringBuilder.delete(0, stringBuilder.length());
        }

        // 3. 返回内容
        return stringBuilder.toString().trim();
    }
}
