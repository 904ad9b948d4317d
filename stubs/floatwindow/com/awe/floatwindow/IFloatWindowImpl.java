// Stand-in for FloatWindow (com.awe.floatwindow.IFloatWindowImpl): the window over the WindowManager,
// dragged by touch; the slide move type snaps it to the nearer screen side on release.
package com.awe.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class IFloatWindowImpl extends IFloatWindow {
    private final FloatWindow.B mB;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private boolean mAdded;
    private boolean mShowing;

    @SuppressWarnings("deprecation")
    IFloatWindowImpl(FloatWindow.B b) {
        mB = b;
        mWindowManager = (WindowManager) b.mApplicationContext.getSystemService(Context.WINDOW_SERVICE);
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = b.mWidth;
        mParams.height = b.mHeight;
        mParams.x = b.xOffset;
        mParams.y = b.yOffset;
        if (b.mMoveType != MoveType.fixed && b.mMoveType != MoveType.inactive) initTouchEvent();
    }

    @Override
    public void show() {
        if (!mAdded) {
            // Unlike the library, which asks for the overlay permission through its own activity
            // when it is missing, this stub adds the view straight away.
            mWindowManager.addView(mB.mView, mParams);
            mAdded = true;
        }
        mB.mView.setVisibility(View.VISIBLE);
        mShowing = true;
        if (mB.mViewStateListener != null) mB.mViewStateListener.onShow();
    }

    @Override
    public void hide() {
        mB.mView.setVisibility(View.INVISIBLE);
        mShowing = false;
        if (mB.mViewStateListener != null) mB.mViewStateListener.onHide();
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    void dismiss() {
        if (mAdded) {
            mWindowManager.removeViewImmediate(mB.mView);
            mAdded = false;
        }
        mShowing = false;
        if (mB.mViewStateListener != null) mB.mViewStateListener.onDismiss();
    }

    @Override
    public int getX() {
        return mParams.x;
    }

    @Override
    public int getY() {
        return mParams.y;
    }

    @Override
    public void updateX(int x) {
        mParams.x = x;
        update();
    }

    @Override
    public void updateY(int y) {
        mParams.y = y;
        update();
    }

    private void update() {
        if (mAdded) mWindowManager.updateViewLayout(mB.mView, mParams);
        if (mB.mViewStateListener != null) mB.mViewStateListener.onPositionUpdate(mParams.x, mParams.y);
    }

    @Override
    public View getView() {
        return mB.mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchEvent() {
        mB.mView.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY, downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = lastX = event.getRawX();
                        downY = lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mParams.x += (int) (event.getRawX() - lastX);
                        mParams.y += (int) (event.getRawY() - lastY);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        update();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The library animates the window to the nearer side, and for the back
                        // type to its start position; this stub moves it there in one step.
                        if (mB.mMoveType == MoveType.slide) {
                            int screenWidth = ScreenUtils.getScreenWidth(mB.mApplicationContext);
                            boolean left = mParams.x + v.getWidth() / 2 < screenWidth / 2;
                            mParams.x = left ? mB.mSlideLeftMargin : screenWidth - v.getWidth() - mB.mSlideRightMargin;
                            update();
                        } else if (mB.mMoveType == MoveType.back) {
                            mParams.x = mB.xOffset;
                            mParams.y = mB.yOffset;
                            update();
                        }
                        return Math.abs(event.getRawX() - downX) > 5 || Math.abs(event.getRawY() - downY) > 5;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
