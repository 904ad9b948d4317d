/*
 * Reports the soft keyboard opening and closing for one activity by watching the height of its
 * content view. create stores the activity, setOnKeyboardToggleListener attaches a layout listener
 * only when the window uses adjustResize, and unregister detaches it. The listener compares each
 * new height with the height it saw on its first layout.
 */
package com.zennorel.core.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class KeyboardWatcher {


    public static KeyboardWatcher create(Activity activity){
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher();
        keyboardWatcher.activity = activity;
        return keyboardWatcher;
    }
    private Activity activity;
    private ViewGroup contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private OnKeyboardToggleListener toggleListener;

    private KeyboardWatcher() {

    }

    /**
     * Looks up android.R.id.content here, so the activity's content view must already exist when
     * this is called.
     */
    public KeyboardWatcher setOnKeyboardToggleListener(OnKeyboardToggleListener listener) {
        this.toggleListener = listener;
        View v = activity.findViewById(android.R.id.content);
        if (isAdjustResize()){
            if (v instanceof ViewGroup) {
                contentView = (ViewGroup) v;
                layoutListener = new GlobalLayoutListener();
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }else{
            Log.w("KeyboardWatcher", "Activity " + activity.getClass().getSimpleName() + " should have " +
                    "windowSoftInputMode=\"adjustResize\"" +
                    "to make KeyboardWatcher working." +
                    " You can set it in AndroidManifest.xml");
        }
        return this;
    }

    private boolean isAdjustResize(){
        int softInputMode = activity.getWindow().getAttributes().softInputMode;
        // Only with adjustResize does the content view shrink when the keyboard opens, and that
        // height change is what the listener relies on.
        return (softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) != 0;
    }

    /**
     * Does nothing, and keeps the activity reference, when no layout listener was attached, for
     * example when the window did not use adjustResize.
     */
    public void unregister() {
        // Prevent memory leak
        if (contentView != null && layoutListener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
            toggleListener = null;
            activity = null;
        }
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private boolean keyboardShown;

        int lastHeight;
        private boolean hasLaidOut;

        @Override
        public void onGlobalLayout() {

                // A zero value means there is no baseline yet. The first layout with a nonzero
                // height sets it, and it is never updated afterwards, so every later comparison
                // uses that first height.
                if (lastHeight == 0) {//监听软键盘打开和关闭时需要使用
                    //第一次加载时，需要记录原始高度
                    lastHeight = contentView.getHeight();
                } else {
                    if (lastHeight > contentView.getHeight()) {
                        // hasLaidOut is false only for the first comparison, so that one fires in
                        // either direction; after that, keyboardShown makes each open and each
                        // close report once.
                        if (toggleListener != null && (!hasLaidOut || !keyboardShown)) {
                            keyboardShown = true;
                            // Example: a baseline of 1800 px and a current height of 1000 px
                            // report a keyboard height of 800 px.
                            int keyboardHeight = lastHeight - contentView.getHeight();
                            toggleListener.onKeyboardShown(keyboardHeight);
                            //键盘弹出
                        }
                    } else {
                        if (!hasLaidOut || keyboardShown) {
                            keyboardShown = false;
                            // The close callback is posted so it runs after the current layout
                            // pass, not inside it.
                            contentView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (toggleListener != null) {
                                        toggleListener.onKeyboardClosed();
                                    }
                                }
                            });
                            //键盘关闭
                        }
                    }
                    hasLaidOut = true;
                }

        }
    }

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardClosed();
    }
}
