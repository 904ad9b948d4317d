// Stand-in for CameraView (com.cjt2325.cameralibrary), not served. The camera is a device: this view
// shows a shutter button and, when the feature set allows pictures (257 or 259), hands the picture of
// what the view shows to the JCameraListener; recording is not available. The side buttons call the
// left and right ClickListeners.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;

    private String saveVideoPath;
    private int duration;
    private int features = BUTTON_STATE_BOTH;
    private int mediaQuality;
    private boolean resumed;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        addButton("●", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, v -> capture());
        addButton("✕", Gravity.BOTTOM | Gravity.START, v -> { if (leftClickListener != null) leftClickListener.onClick(); });
        addButton("…", Gravity.BOTTOM | Gravity.END, v -> { if (rightClickListener != null) rightClickListener.onClick(); });
    }

    private void addButton(String text, int gravity, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    /** The shutter: a picture of the view, when pictures are allowed and the view is resumed. */
    private void capture() {
        if (!resumed || features == BUTTON_STATE_ONLY_RECORDER || cameraListener == null) return;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        cameraListener.captureEdit(bitmap);
    }

    /**
     * These values are only stored here and never read, and errorListener is never called, so no
     * video is saved and no error is reported. The library hands them to its camera to record
     * under that path, within that length and quality, and reports camera failures to the
     * listener.
     */
    public void setSaveVideoPath(String path) { saveVideoPath = path; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setFeatures(int features) { this.features = features; }
    public void setMediaQuality(int quality) { mediaQuality = quality; }
    public void setErrorLisenter(ErrorListener listener) { errorListener = listener; }
    public void setJCameraLisenter(JCameraListener listener) { cameraListener = listener; }
    public void setLeftClickListener(ClickListener listener) { leftClickListener = listener; }
    public void setRightClickListener(ClickListener listener) { rightClickListener = listener; }

    public void onResume() { resumed = true; }

    public void onPause() { resumed = false; }
}
