// Stand-in for the FilePicker library (com.ess.filepicker): opens the system document picker for
// the given file types, copies the chosen document into the app's cache and returns it.
package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.ess.filepicker.model.EssFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class FilePickerActivity extends Activity {

    static final String EXTRA_FILE_TYPES = "file_types";
    private static final int REQUEST_DOCUMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Set<String> mimeTypes = new LinkedHashSet<>();
        String[] types = getIntent().getStringArrayExtra(EXTRA_FILE_TYPES);
        if (types != null) {
            for (String type : types) {
                // Unlike the library, which filters its own file list by extension, this stub
                // turns each extension into a MIME type and drops any the platform doesn't know;
                // if none is known, the system picker offers every file.
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
                if (mime != null) {
                    mimeTypes.add(mime);
                }
            }
        }
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        if (!mimeTypes.isEmpty()) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        startActivityForResult(pick, REQUEST_DOCUMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            File file = new File(getCacheDir(), displayName(uri));
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            ArrayList<EssFile> result = new ArrayList<>();
            result.add(new EssFile(file.getAbsolutePath()));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", result));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0)).getName();
            }
        }
        return String.valueOf(uri.getLastPathSegment()).replace('/', '_');
    }
}
