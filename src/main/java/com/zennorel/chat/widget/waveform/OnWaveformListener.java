/*
 * Callbacks for waveform play, pause, progress position and long-press events.
 */
package com.zennorel.chat.widget.waveform;

public interface OnWaveformListener {
    void onPlay();
    void onPause();
    void onProgressChanged(int position);
    void onLongClick();
}
