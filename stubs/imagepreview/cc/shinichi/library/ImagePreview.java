// Stand-in for the BigImageViewPager image-preview library (cc.shinichi.library.ImagePreview):
// the shared preview settings.
package cc.shinichi.library;

import android.view.View;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private boolean enableDragClose;
    private OnBigImageClickListener bigImageClickListener;

    public interface OnBigImageClickListener {
        void onClick(View view, int position);
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    /** Lets a vertical drag on a picture close the preview. */
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public boolean isEnableDragClose() {
        return enableDragClose;
    }

    public ImagePreview setBigImageClickListener(OnBigImageClickListener listener) {
        this.bigImageClickListener = listener;
        return this;
    }

    /** The listener told of a tap on a picture, or null. */
    public OnBigImageClickListener getBigImageClickListener() {
        return bigImageClickListener;
    }
}
