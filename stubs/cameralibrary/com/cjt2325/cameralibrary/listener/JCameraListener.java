// Stand-in for CameraView (com.cjt2325.cameralibrary), not served: the capture callbacks as the app overrides them.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    /** A picture was taken, to be edited. */
    void captureEdit(Bitmap bitmap);

    /** A recorded video at url, to be edited. */
    void recordEdit(String url);

    /** A recorded video at url with its first frame and length in ms. */
    void recordSuccess(String url, Bitmap firstFrame, long duration);

    /** A picture was taken, to be used as it is. */
    void captureSuccess(Bitmap bitmap);
}
