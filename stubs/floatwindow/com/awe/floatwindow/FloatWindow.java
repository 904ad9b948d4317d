// Stand-in for FloatWindow (com.awe.floatwindow.FloatWindow): floating windows kept by tag, each a
// view added to the WindowManager that the user may drag.
package com.awe.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, IFloatWindow> mFloatWindowMap = new HashMap<>();

    private FloatWindow() {
    }

    public static IFloatWindow get() {
        return get(DEFAULT_TAG);
    }

    public static IFloatWindow get(String tag) {
        return mFloatWindowMap.get(tag);
    }

    public static B with(Context applicationContext) {
        return new B(applicationContext);
    }

    public static void destroy() {
        destroy(DEFAULT_TAG);
    }

    public static void destroy(String tag) {
        IFloatWindow window = mFloatWindowMap.remove(tag);
        if (window != null) window.dismiss();
    }

    public static class B {
        Context mApplicationContext;
        View mView;
        private int mLayoutId;
        int mWidth = -2;
        int mHeight = -2;
        int xOffset;
        int yOffset;
        boolean mShow = true;
        int mMoveType = MoveType.slide;
        int mSlideLeftMargin;
        int mSlideRightMargin;
        boolean mDesktopShow;
        ViewStateListener mViewStateListener;
        private String mTag = DEFAULT_TAG;

        B(Context applicationContext) {
            mApplicationContext = applicationContext;
        }

        public B setView(View view) {
            mView = view;
            return this;
        }

        public B setView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return this;
        }

        public B setWidth(int screenType, float ratio) {
            mWidth = (int) (size(screenType) * ratio);
            return this;
        }

        public B setHeight(int screenType, float ratio) {
            mHeight = (int) (size(screenType) * ratio);
            return this;
        }

        public B setX(int x) {
            xOffset = x;
            return this;
        }

        public B setY(int y) {
            yOffset = y;
            return this;
        }

        public B setX(int screenType, float ratio) {
            xOffset = (int) (size(screenType) * ratio);
            return this;
        }

        public B setY(int screenType, float ratio) {
            yOffset = (int) (size(screenType) * ratio);
            return this;
        }

        private int size(int screenType) {
            return screenType == Screen.width ? ScreenUtils.getScreenWidth(mApplicationContext) : ScreenUtils.getScreenHeight(mApplicationContext);
        }

        public B setMoveType(int moveType) {
            return setMoveType(moveType, 0, 0);
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            mMoveType = moveType;
            mSlideLeftMargin = slideLeftMargin;
            mSlideRightMargin = slideRightMargin;
            return this;
        }

        public B setTag(String tag) {
            mTag = tag;
            return this;
        }

        /**
         * The flag is only stored and nothing here reads it, so the window stays up while the app
         * is in the background, unlike the library, which hides it then unless this is set.
         */
        public B setDesktopShow(boolean show) {
            mDesktopShow = show;
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            mViewStateListener = listener;
            return this;
        }

        public void build() {
            if (mFloatWindowMap.containsKey(mTag)) {
                throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            }
            if (mView == null && mLayoutId == 0) throw new IllegalArgumentException("View has not been set!");
            if (mView == null) mView = LayoutInflater.from(mApplicationContext).inflate(mLayoutId, null);
            IFloatWindow window = new IFloatWindowImpl(this);
            mFloatWindowMap.put(mTag, window);
            if (mShow) window.show();
        }
    }
}
