/*
 * Abstract keyboard model that is also its own key listener, turning key presses into edits of a
 * bound EditText. setEditText attaches a touch listener that shows the keyboard on finger-up
 * unless an input-click listener intercepts. onKey first offers each code to the subclass's
 * handleCustomKey and falls back to the generic delete, hide and insert handling only when that
 * returns false. Showing and hiding go to the status listener when one is set; otherwise they
 * toggle the visibility of the view given to setKeyboardView. The EditText must be set before keys
 * arrive, or onKey does nothing.
 */
package com.zennorel.business.view.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.IntegerRes;

import com.zennorel.business.R;

/**
 * 键盘基类
 *
 */
public abstract class BaseKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {

    /**
     * The layout view and key style are only stored here and handed back through their getters.
     */
    private View view;
    private KeyStyle keyStyle;
    /**
     * This is the target of every edit. It is protected so subclasses can read it directly, and
     * while it is null onKey ignores all keys.
     */
    protected EditText editText;
    /**
     * This view is the fallback whose visibility showKeyboard and hideKeyboard switch, but only
     * when no status listener is set.
     */
    private BaseKeyboardView keyboardView;
    protected Context context;


    /**
     * Gets the first say on a finger-up touch of the EditText; returning true keeps showKeyboard
     * from running.
     */
    public interface OnInputClickListener {
        /**
         * 拦截点击事件，返回true表示拦截
         *
         * @return
         */
        boolean onInputClick();
    }

    public OnInputClickListener inputClickListener;

    public OnInputClickListener getInputClickListener() {
        return inputClickListener;
    }

    public void setInputClickListener(OnInputClickListener inputClickListener) {
        this.inputClickListener = inputClickListener;
    }


    /**
     * 键盘升起、收起状态监听器
     */
    public interface OnKeyboardStatusListener {
        /**
         * 显示键盘
         */
        void onShow();

        /**
         * 隐藏键盘
         */
        void onHide();
    }


    /**
     * 功能按钮事件
     */
    public interface ActionDelClickListener {
        /**
         * Called after every delete key handled by the generic path, whether or not a character
         * was actually removed.
         */
        void onActionDelClick();
    }


    public OnKeyboardStatusListener statusListener;


    public OnKeyboardStatusListener getStatusListener() {
        return statusListener;
    }

    /**
     * 设置键盘状态监听器
     *
     * @param statusListener
     */
    public void setStatusListener(OnKeyboardStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 设置键盘
     */
    public void setKeyboardView(BaseKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    public ActionDelClickListener actionDelListener;

    /**
     * 设置功能按钮监听器
     *
     * @param actionDelListener
     */
    public void setActionDelClickListener(ActionDelClickListener actionDelListener) {
        this.actionDelListener = actionDelListener;
    }

    /**
     * 设置编辑器
     *
     * @param editText
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setEditText(EditText editText) {
        this.editText = editText;
        // Setting this replaces any touch listener already on the EditText.
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Acting only on ACTION_UP means one tap triggers one show, not one per down and
                // move event.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if(inputClickListener != null && inputClickListener.onInputClick()){
                        return false;
                    }
                    showKeyboard();
                }
                // Returning false on every path lets the EditText still process the touch itself,
                // so focus and cursor placement keep working.
                return false;
            }
        });
    }

    /**
     * 设置键盘布局
     *
     * @param view
     */
    public void setView(View view) {
        this.view = view;
    }

    public void setKeyStyle(KeyStyle keyStyle) {
        this.keyStyle = keyStyle;
    }

    /**
     * Each constructor passes straight to the platform Keyboard constructor and keeps the context,
     * which getResourceInteger needs.
     */
    public BaseKeyboard(Context context, int xmlLayoutResId, int modeId, int width, int height) {
        super(context, xmlLayoutResId, modeId, width, height);
        this.context = context;
    }

    public BaseKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
        this.context = context;
    }

    public BaseKeyboard(Context context, int layoutTemplateResId,
                        CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    public BaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        this.context = context;
    }

    public EditText getEditText(){
        return this.editText;
    }

    public View getView() {
        return view;
    }

    public KeyStyle getKeyStyle() {
        return keyStyle;
    }

    /**
     * Reads the resource on each call; onKey uses it to compare key codes against the
     * hide_keyboard value.
     */
    public int getResourceInteger(@IntegerRes int id) {
        return context.getResources().getInteger(id);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (editText != null) {
            // A true result from the subclass means the key is fully handled, and the generic
            // steps below are skipped.
            if (!handleCustomKey(primaryCode)) {
                //通用功能按钮处理
                Editable editable = editText.getText();
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                // Any selected range is removed first, so a typed character replaces the
                // selection. With "abc" and selection 1..3, typing x leaves "a" and then inserts
                // at 1, giving "ax".
                if (end > start) {
                    editable.delete(start, end);
                }
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // Removes the character just before the cursor. Nothing is removed at position
                    // 0, when the text is empty, or when a selection was just removed.
                    if (!TextUtils.isEmpty(editable) && start > 0 && end <= start) {
                        // With "abc" and the cursor at 2, this deletes range 1..2 and leaves "ac".
                        editable.delete(start - 1, start);
                    }
                    if (actionDelListener != null) {
                        actionDelListener.onActionDelClick();
                    }
                } else if (primaryCode == getResourceInteger(R.integer.hide_keyboard)) {
                    //通用隐藏按钮处理
                    hideKeyboard();
                } else {
                    // Every other code is taken as a character value and inserted at the old
                    // selection start, which is where the cursor sits after a selection was
                    // removed.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }
    }

    /**
     * 获取自定义过功能的按键，在处理了自定义按钮功能后返回true，表示拦截通用按键功能
     *
     * @param primaryCode
     * @return
     */
    public abstract boolean handleCustomKey(int primaryCode);

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The status listener replaces the built-in handling entirely. Without it the view is made
        // INVISIBLE, so it keeps its layout space.
        if (statusListener != null) {
            statusListener.onHide();
        } else if (keyboardView != null) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        if (statusListener != null) {
            statusListener.onShow();
        } else if (keyboardView != null && !keyboardView.isShown()) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This callback and the ones below are empty; only onKey drives editing.
     */
    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }


    /**
     * 描述Key的样式
     */
    public interface KeyStyle {
        /**
         * 获取Key的图标
         *
         * @param key
         * @return
         */
        Drawable getIcon(Keyboard.Key key);

        /**
         * 获取Key的标签名文字
         *
         * @param key
         * @return
         */
        CharSequence getLabel(Keyboard.Key key);

        /**
         * 获取Key的文字大小
         *
         * @param key
         * @return
         */
        Float getTextSize(Keyboard.Key key);

        /**
         * 获取Key的文字颜色
         *
         * @param key
         * @return
         */
        Integer getTextColor(Keyboard.Key key);
    }


    /**
     * Uses the key's preview icon and its label, and returns null for text size and colour,
     * leaving those undecided here.
     */
    public static class DefaultKeyStyle implements KeyStyle {
        @Override
        public Drawable getIcon(Keyboard.Key key) {
            return key.iconPreview;
        }

        @Override
        public CharSequence getLabel(Keyboard.Key key) {
            return key.label;
        }

        @Override
        public Float getTextSize(Keyboard.Key key) {
            return null;
        }

        @Override
        public Integer getTextColor(Keyboard.Key key) {
            return null;
        }
    }


}
