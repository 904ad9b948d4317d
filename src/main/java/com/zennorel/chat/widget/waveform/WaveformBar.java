package com.zennorel.chat.widget.waveform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A voice clip's waveform bar: while it plays, a touch handed on by its row seeks the clip; the
 * position (percent of the width) goes to the listener when the finger lifts.
 */
public class WaveformBar extends View {

    private boolean mPlaying;
    private OnWaveformListener mListener;

    public WaveformBar(Context context) {
        super(context);
    }

    public WaveformBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWaveformListener(OnWaveformListener listener) {
        mListener = listener;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void touchEvent(MotionEvent event) {
        // Only the lift reports; DOWN and MOVE are ignored. The width check avoids dividing by
        // zero.
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null && getWidth() > 0) {
            // For example, width 400 and x 100 give 25. A finger beyond either end is clamped to 0
            // or 100.
            int position = (int) (Math.max(0, Math.min(event.getX(), getWidth())) * 100 / getWidth());
            mListener.onProgressChanged(position);
        }
    }
}
