/*
 * A horizontal row that the user drags left to reveal its third child, up to SCROLL_OFFSET pixels,
 * and that springs back on release. It also reports a long press after 500 ms, a click on its
 * second child, taps in select mode, and releases near the full offset through
 * OnScrollOffsetListener. dispatchTouchEvent arms and cancels the long-press timer,
 * onInterceptTouchEvent takes horizontal drags from children, onTouchEvent scrolls, and
 * computeScroll drives the spring-back. While the waveform bar plays, touches go to it instead.
 */
package com.zennorel.chat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.zennorel.chat.R;
import com.zennorel.chat.widget.waveform.WaveformBar;

public class HorizontalScrollLayout extends LinearLayout implements View.OnClickListener, Runnable {

    private Scroller mScroller;
    /**
     * Static, so every instance shares it, and each onMeasure that finds a third child overwrites
     * it; it is the largest leftward scroll in pixels.
     */
    public static int SCROLL_OFFSET = 100;
    private float mDownX;
    /**
     * Current leftward scroll, kept between 0 and SCROLL_OFFSET.
     */
    private float mMoveX = 0;

    private boolean vibrate = false;
    private boolean scrollable = true;//横向是否可以滚动
    private View mIvAvatar;
    private boolean isSelectMode = false;
    private int width;
    private WaveformBar mRecordView;
    private boolean long_click = false;
    /**
     * Once a gesture starts going to the waveform bar, it keeps going there until up or cancel,
     * even if playback stops mid-gesture.
     */
    private boolean touchFlog = false;
    private OnScrollOffsetListener mListener;
    private Vibrator vib;

    public HorizontalScrollLayout(Context context) {
        this(context, null);
    }

    public HorizontalScrollLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setOnScrollOffsetListener(OnScrollOffsetListener listener) {
        this.mListener = listener;
    }

    public void setRecordView(WaveformBar recordView) {
        this.mRecordView = recordView;
    }

    public void scrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // Child 1 becomes clickable and reports onLayoutClick; the avatar inside it is excluded
        // from drag and long-press handling.
        View view = getChildAt(1);
        if (view != null) {
            mIvAvatar = view.findViewById(R.id.aurora_iv_msgitem_avatar);
            view.setClickable(true);
            view.setOnClickListener(this);
        }
        View childAt = getChildAt(2);
        if (childAt != null) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            // For example, a child 80 px wide with margins of 8 and 12 gives 80 + 8 + 12 + 20 =
            // 120. This local width shadows the field.
            int width = childAt.getMeasuredWidth() +
                    layoutParams.leftMargin + layoutParams.rightMargin + 20;
            SCROLL_OFFSET = width;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchPointInView(mIvAvatar, ev.getRawX(), ev.getRawY()))
                    return super.dispatchTouchEvent(ev);
                mDownX = ev.getX();
                long_click = false;
                if (!isSelectMode)//选择模式下长按无效
                    postDelayed(this, 500);
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > 10) {
                    removeCallbacks(this);
                    // After 10 px of horizontal movement, the parent is barred from intercepting
                    // the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(this);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void longClick() {
        // long_click allows one callback per gesture and is reset on each ACTION_DOWN.
        if (mListener != null && !long_click) {
            long_click = true;
            vibrate = false;
            mListener.onLayoutLongClick();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isTouchPointInView(mIvAvatar, ev.getRawX(), ev.getRawY()))
            return super.onInterceptTouchEvent(ev);
        // In select mode, every touch off the avatar comes here, so children never receive it.
        if (isSelectMode)
            return true;
        if (!scrollable)
            return super.onInterceptTouchEvent(ev);
        // Interception needs 30 px of movement, compared with 10 px for cancelling the long press.
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
            if (Math.abs(ev.getX() - mDownX) > 30)
                return true;

        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("MissingPermission")
    private void vibrate() {
        // Buzzes at most once per drag; the flag clears on ACTION_UP and in longClick.
        if (!vibrate) {
            vibrate = true;
            if (null != vib)
                vib.vibrate(100);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRecordView != null && (mRecordView.isPlaying() || touchFlog)) {
            touchFlog = true;
            mRecordView.touchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                touchFlog = false;
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (isSelectMode) {
                    // Counts as a select tap only if no long press fired and the finger moved less
                    // than 10 px.
                    if (mListener != null && !long_click && Math.abs(mDownX - event.getX()) < 10)
                        mListener.onLayoutSelect();
                    return true;
                }
                // For example, with SCROLL_OFFSET 120 and mMoveX 112, the gap 8 is at most 10, so
                // onScrollOffset fires. The row then always scrolls back to 0 over 500 ms.
                if ((SCROLL_OFFSET - mMoveX) <= 10)
                    if (mListener != null)
                        mListener.onScrollOffset();
                mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 500);
                postInvalidate();
                mMoveX = 0;
                vibrate = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSelectMode || !scrollable || long_click)
                    break;
                // mDownX is moved on each step, so dis is the change since the last move; 300 to
                // 290 adds 10.
                float dis = mDownX - event.getX();
                if (dis > 0) {//像左移动
                    mMoveX += dis;
                    if (mMoveX > SCROLL_OFFSET) {
                        mMoveX = SCROLL_OFFSET;
                        vibrate();
                    }
                    scrollTo((int) mMoveX, 0);
                    mDownX = event.getX();
                } else {//像右移动
                    // At zero scroll mDownX is left in place, so a later leftward move counts only
                    // past that point.
                    if (mMoveX > 0) {
                        mDownX = event.getX();
                        mMoveX += dis;
                        if (mMoveX < 0)
                            mMoveX = 0;
                        scrollTo((int) mMoveX, 0);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs each frame until the Scroller finishes, stepping the spring-back.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    private boolean isTouchPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        // Compares raw screen coordinates with the view's screen position, edges included.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    @Override
    public void run() {
        longClick();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null)
            mListener.onLayoutClick();
    }

    /**
     * onScrollOffset fires on release near the full offset, onLayoutClick on a click of child 1,
     * onLayoutLongClick after a 500 ms hold, and onLayoutSelect on a tap in select mode.
     */
    public interface OnScrollOffsetListener {

        void onScrollOffset();

        void onLayoutClick();

        void onLayoutLongClick();

        void onLayoutSelect();
    }
}
