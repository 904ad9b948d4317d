/*
 * Turns a press-and-hold on the button into a voice recording. A touch held still for 100 ms
 * starts recording through BCAudioManager and shows a DialogManager dialog. A background ticker
 * advances the elapsed time and posts updates to the main-thread handler. On release, the
 * recording is handed to the listener, cancelled, or dropped as too short. Touch callbacks, the
 * handler and the ticker thread share mReady, isRecording, mTime and mCurrentState, and reset()
 * returns them all to idle.
 */
package com.zennorel.chat.widget.record.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.zennorel.business.base.ActivityStack;
import com.zennorel.chat.R;
import com.zennorel.chat.widget.record.util.LMFileUtils;
import com.zennorel.core.util.VibrateUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Registered as the audio manager's stage listener in initAudioManager, but wellPrepared is empty,
 * so recording start is driven by handler messages rather than by that callback.
 */
public class AudioRecordButton extends Button implements
        BCAudioManager.AudioStageListener {

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    /**
     * Pixels a finger may drift above the top or below the bottom edge before the gesture counts
     * as cancel; horizontally there is no margin.
     */
    private static final int DISTANCE_Y_CANCEL = 50;

    private int mCurrentState = STATE_NORMAL;
    private boolean isRecording = false;
    private DialogManager mDialogManager;

    private BCAudioManager mAudioManager;
    /**
     * Elapsed seconds, advanced by 0.1 on the ticker thread and read on the main thread;
     * startAudio and reset set it back to 0.
     */
    private float mTime = 0;
    private boolean isOverTime = false;
    /**
     * Limit in seconds; the ticker posts MSG_VOICE_STOP once mTime exceeds it.
     */
    private int mMaxRecordTime = 60;
    /**
     * Seconds left at which showRemainedTime vibrates once.
     */
    private int mRemainedTime = 10;
    private AudioFinishRecorderListener mListener;
    Context mContext;

    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGE = 0x111;
    private static final int MSG_VOICE_STOP = 0x4;
    private static final int MSG_AUDIO_STAR = 0x109;

    /**
     * Pending 100 ms press timer from ACTION_DOWN; reset and ACTION_CANCEL dispose it so a
     * released or cancelled press cannot start recording afterwards.
     */
    private Disposable subscription;

    private int mDownX;
    private int mDownY;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    @SuppressLint("WrongConstant")
    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The dialog is attached to whatever activity is on top of ActivityStack at construction,
        // not to this view's context.
        mDialogManager = new DialogManager(ActivityStack.getInstance().getTopActivity());
    }


    /**
     * Runs on the main thread when the press timer fires. Without the record permission it only
     * requests it, showing a toast for the outcome, so the user must press again after granting.
     */
    private void onLongClick() {
        if (AndPermission.hasPermissions(mContext, "android.permission.RECORD_AUDIO")) {
            if (mAudioManager == null) {
                initAudioManager();
                mStateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
                // On first use the dialog and ticker start at once but startAudio runs a second
                // later; since startAudio zeroes mTime, time counted in that second is discarded,
                // and a release within it takes the not-ready path.
                mStateHandler.sendEmptyMessageDelayed(MSG_AUDIO_STAR, 1000);
            } else {
                // Later presses reuse the existing manager and start audio immediately, before the
                // dialog is shown.
                startAudio();
                mStateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
            }

        } else {
            AndPermission.with(mContext)
                    .runtime()
                    .permission("android.permission.RECORD_AUDIO")
                    .onGranted(permissions -> ToastUtils.showShort(R.string.audio_record_permission_success))
                    .onDenied(permissions -> ToastUtils.showShort(R.string.audio_record_permission_fail))
                    .start();
        }
    }

    private void startAudio() {
        // mReady set here is what ACTION_UP checks to tell a real recording from a plain tap. A
        // release before the delayed start only closes the dialog and resets.
        mReady = true;
        mTime = 0;
        mAudioManager.prepareAudio();

        mDialogManager.startVoice();
        changeState(STATE_RECORDING);
    }

    private void initAudioManager() {
        if (mAudioManager == null) {
            String dir = LMFileUtils.getAppRecordDir(mContext).toString();
            mAudioManager = BCAudioManager.Companion.getInstance(dir);
            mAudioManager.setOnAudioStageListener(this);
        }
    }


    /**
     * Also read by ACTION_CANCEL to decide whether the audio manager must cancel a started
     * recording.
     */
    private boolean mReady;

    @Override
    public void wellPrepared() {
    }

    /**
     * A new thread runs this for each recording. It loops while isRecording, so reset ends it
     * within one 100 ms sleep. With a 60 s limit it posts MSG_VOICE_STOP after roughly 60 s of
     * ticks and returns.
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording) {
                try {
                    if (mTime > mMaxRecordTime) {
                        mStateHandler.sendEmptyMessage(MSG_VOICE_STOP);
                        return;
                    }
                    Thread.sleep(100);
                    mTime += 0.1f;
                    mStateHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler mStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Time limit reached: finish as if released, passing mTime truncated to whole
                // seconds by the long cast.
                case MSG_VOICE_STOP:
                    isOverTime = true;
                    mDialogManager.dimissDialog();
                    mAudioManager.release();
                    if (mListener != null) {
                        mListener.onFinished((long) mTime, mAudioManager.getCurrentFilePath());
                    }

                    // reset clears mReady, so the later ACTION_UP of the same press takes the
                    // not-ready path and only resets again.
                    reset();
                    break;
                case MSG_AUDIO_PREPARED:
                    mDialogManager.showRecordingDialog();
                    isRecording = true;
                    // isRecording must be true before the thread starts, or its loop would exit at
                    // once.
                    new Thread(mGetVoiceLevelRunnable).start();
                    break;
                case MSG_AUDIO_STAR:
                    startAudio();
                    break;
                case MSG_VOICE_CHANGE:
                    showRemainedTime();
                    mDialogManager.updateVoiceLevel(mAudioManager.getVoiceLevel());
                    mDialogManager.setTime(mTime);
                    break;
            }
        }
    };

    /**
     * Marks that the low-time vibration has fired, so it fires once per recording; reset clears
     * it.
     */
    boolean isShcok;
    private Vibrator vibrator;

    private void showRemainedTime() {
        // Example with a 60 s limit: at mTime 50.5 the cast gives (int)9.5 = 9 < 10 and it
        // vibrates; at exactly 50.0 it gives 10 and does not.
        if ((int) (mMaxRecordTime - mTime) < mRemainedTime && !isShcok) {
            isShcok = true;
            doShock();
        }
    }

    private void doShock() {
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Off/on durations in ms: wait 100, buzz 400, wait 100, buzz 400; repeat index -1 plays it
        // once.
        long[] pattern = {100, 400, 100, 400};
        vibrator.vibrate(pattern, -1);
    }

    /**
     * Clearing isRecording stops the ticker loop. Removing all handler messages drops a pending
     * delayed MSG_AUDIO_STAR and any queued ticks, so none run after the reset.
     */
    private void reset() {
        isRecording = false;
        changeState(STATE_NORMAL);
        mReady = false;
        mTime = 0;
        isOverTime = false;
        isShcok = false;

        mStateHandler.removeCallbacksAndMessages(null);
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Coordinates are relative to this view. Example with height 120: y = -60 or y = 171 cancels,
     * y = 160 does not. Any x left of 0 or past the width cancels.
     */
    private boolean wantToCancel(int x, int y) {
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * Latest touch position, updated on every event so the press timer sees where the finger is
     * now, not where it went down.
     */
    private int x, y;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        x = (int) event.getX();
        y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                // Treat a press held 100 ms without moving more than 10 px as a long click
                subscription =
                        Observable
                                .timer(100, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((Consumer<Long>) aLong -> {
                                    // A move of more than 10 px on either axis within the 100 ms
                                    // counts as a drag, and no recording starts.
                                    float disX = Math.abs(x - mDownX);
                                    float disY = Math.abs(y - mDownY);
                                    if (disX <= 10 && disY <= 10) {
                                        onLongClick();
                                        VibrateUtil.vibrate(getContext(), 100);
                                    }
                                });
                break;
            case MotionEvent.ACTION_MOVE:
                // Ignored until recording. Once over time, the state can switch to cancel but not
                // back to recording.
                if (isRecording) {
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else if (!isOverTime) {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Not ready covers a tap released before the timer, a missing permission, a
                // release during the first-use one-second delay, and a press already ended by the
                // time limit.
                if (!mReady) {
                    if (isRecording) {
                        mDialogManager.dimissDialog();
                    }
                    reset();
                    return super.onTouchEvent(event);
                }
                // Recordings under 0.8 s, counted from startAudio, are discarded.
                if (!isRecording || mTime < 0.8f) {
                    mDialogManager.tooShort();
                    mAudioManager.cancel();
                } else if (mCurrentState == STATE_RECORDING)
                {
                    if (isOverTime) {
                        return super.onTouchEvent(event);
                    }
                    mDialogManager.dimissDialog();
                    mAudioManager.release();
                    if (mListener != null) {
                        mListener.onFinished((long) mTime, mAudioManager.getCurrentFilePath());
                    }

                } else if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    mAudioManager.cancel();
                    mDialogManager.dimissDialog();
                }
                reset();
                break;
            // System cancellation of the gesture; nothing is delivered to the listener.
            case MotionEvent.ACTION_CANCEL:
                if (mReady) {
                    mAudioManager.cancel();
                    mDialogManager.dimissDialog();
                    reset();
                } else if (isRecording) {
                    mDialogManager.dimissDialog();
                    reset();
                }
                // Covers a press cancelled before its timer fired, which neither branch above
                // handles.
                if (subscription != null) {
                    subscription.dispose();
                }
                break;
        }
        return super.onTouchEvent(event);
    }



    /**
     * seconds is the elapsed time truncated to whole seconds; filePath is read from the audio
     * manager after release.
     */
    public interface AudioFinishRecorderListener {
        void onFinished(long seconds, String filePath);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    /**
     * Acts only on a real change, so the dialog's recording() and wantToCancel() run once per
     * transition.
     */
    private void changeState(int state) {
        if (mCurrentState != state) {
            mCurrentState = state;
            switch (mCurrentState) {
                case STATE_NORMAL:
                    setText(mContext.getString(R.string.long_click_record));
                    break;
                case STATE_RECORDING:
                    setText(R.string.hang_up_finsh);
                    mDialogManager.recording();
                    break;
                case STATE_WANT_TO_CANCEL:
                    setText(R.string.release_cancel);
                    mDialogManager.wantToCancel();
                    break;
            }
        }
    }

    public int getMaxRecordTime() {
        return mMaxRecordTime;
    }

    /**
     * Also moves the point where the low-time vibration fires, since that is measured from this
     * limit.
     */
    public void setMaxRecordTime(int maxRecordTime) {
        this.mMaxRecordTime = maxRecordTime;
    }

}
