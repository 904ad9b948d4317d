// Stand-in for CameraView (com.cjt2325.cameralibrary), not served: the error callback as the app overrides it.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    /** The microphone may not be used. */
    void AudioPermissionError();

    /** The camera could not be opened. */
    void onError();
}
