// Stand-in for the image-preview library's tool (tool.utility.image.ImageUtil): EXIF rotation of
// a picture file, and turning a bitmap by it.
package cc.shinichi.library.tool.utility.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtil {
    /** The clockwise rotation in degrees (0, 90, 180, 270) the file's EXIF data asks for. */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** bitmap turned clockwise by degrees. */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
