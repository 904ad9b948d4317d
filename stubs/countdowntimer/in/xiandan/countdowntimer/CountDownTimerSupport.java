// Stand-in for CountDownTimerSupport (in.xiandan:countdowntimer, not served here): a count-down
// timer that can be paused and resumed, ticking on the main thread: start(), pause(), resume(), and
// stop(), which also resets it.
package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;

public class CountDownTimerSupport {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownTimerListener listener;
    private long millisLeft;
    private boolean started;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            millisLeft -= interval;
            if (millisLeft <= 0) {
                millisLeft = 0;
                running = false;
                started = false;
                if (listener != null) listener.onFinish();
                return;
            }
            if (listener != null) listener.onTick(millisLeft);
            handler.postDelayed(this, interval);
        }
    };

    public CountDownTimerSupport(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.millisLeft = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Starts from the full time; does nothing while already started. */
    public void start() {
        if (started) return;
        millisLeft = millisInFuture;
        started = true;
        running = true;
        handler.postDelayed(tick, interval);
    }

    /** Pauses a running timer, keeping the time left. */
    public void pause() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Resumes a paused timer; does nothing when it was never started. */
    public void resume() {
        if (!started || running) return;
        running = true;
        handler.postDelayed(tick, interval);
    }

    /** Stops the timer and resets it to the full time. */
    public void stop() {
        boolean wasStarted = started;
        handler.removeCallbacks(tick);
        running = false;
        started = false;
        millisLeft = millisInFuture;
        if (wasStarted && listener != null) listener.onCancel();
    }
}
