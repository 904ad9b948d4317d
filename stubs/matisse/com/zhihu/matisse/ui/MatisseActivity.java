// Stand-in for Matisse (ui.MatisseActivity): instead of Matisse's own gallery it asks the system's
// document picker for the media, then answers its caller with Matisse's result extras.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;

public class MatisseActivity extends Activity {
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_ORIGINAL_ENABLE = "extra_original_enable";
    public static final String EXTRA_NEED_EDIT = "extra_need_edit";
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_RESULT_NEED_EDIT = "extra_result_need_edit";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        String types = getIntent().getStringExtra(EXTRA_MIME_TYPES);
        if (types != null && !types.isEmpty()) intent.putExtra(Intent.EXTRA_MIME_TYPES, types.split(","));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1) > 1);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Item> items = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add(PathUtils.getPath(this, uri));
            items.add(new Item(items.size(), getContentResolver().getType(uri), uri, 0, 0));
        }
        // The original-size flag handed back is simply the one the caller passed in, because this
        // picker offers no such choice. In Matisse, the flag reflects whether the user ticked the
        // original option in its gallery.
        Intent result = new Intent()
                .putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths)
                .putExtra(Matisse.EXTRA_RESULT_ORIGINAL_ENABLE, getIntent().getBooleanExtra(EXTRA_ORIGINAL_ENABLE, false));
        if (getIntent().getBooleanExtra(EXTRA_NEED_EDIT, false)) {
            result.putParcelableArrayListExtra(EXTRA_RESULT_ITEMS, items).putExtra(EXTRA_RESULT_NEED_EDIT, true);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
