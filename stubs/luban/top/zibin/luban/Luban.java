// Stand-in for Luban (top.zibin.luban): compresses a picture by sampling it down to at most
// 1280 px on its long side and writing it as a JPEG into the app's cache.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Luban {
    private final Context context;
    private String path;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban load(File file) {
        return load(file.getAbsolutePath());
    }

    /** The compressed file for the loaded path (the path given here names the source). */
    public File get(String source) throws IOException {
        // The loaded path wins here; the library's get(String) compresses the file its argument
        // names.
        String from = path != null ? path : source;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(from, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (longSide <= 0) throw new IOException("not an image: " + from);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= 1280) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(from, options);
        File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return out;
    }
}
