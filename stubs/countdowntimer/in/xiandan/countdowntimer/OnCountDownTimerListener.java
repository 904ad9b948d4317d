// Stand-in for CountDownTimerSupport's listener (in.xiandan:countdowntimer, not served here).
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {
    /** Called once a step with the time left. */
    void onTick(long millisUntilFinished);

    /** Called when the time has run out. */
    void onFinish();

    /** Called when the timer is stopped before it finished. */
    void onCancel();
}
