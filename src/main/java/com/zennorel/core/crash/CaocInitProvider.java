/*
 * Acts only as a startup hook for crash handling. When registered in the manifest, Android creates
 * the provider as the app process starts, so onCreate installs CustomActivityOnCrash with no
 * manual call. Every data method does nothing and returns 0 or null.
 */
package com.zennorel.core.crash;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CaocInitProvider extends ContentProvider {
    /**
     * 不需要手动调用，框架默认自动调用
     */
    @Override
    public boolean onCreate() {
        CustomActivityOnCrash.install(getContext());
        // Installation has already run by this point, and returning false does not undo it.
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
