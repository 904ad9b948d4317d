// Stand-in for CameraView (com.cjt2325.cameralibrary), not served: a button callback as the app overrides it.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
