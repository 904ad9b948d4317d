/*
 * Numeric keyboard whose handleCustomKey intercepts two keys before BaseKeyboard's generic
 * handling. Code 46 inserts its character at most once, and only while decimals are enabled. The
 * action_done code passes the current text to a done listener, or hides the keyboard when no
 * listener is set. Every other code returns false and is edited by BaseKeyboard.onKey.
 */
package com.zennorel.business.view.keyboard;

import android.content.Context;
import android.text.Editable;

import com.zennorel.business.R;

/**
 * 数字键盘
 *
 */
public class NumberKeyboard extends BaseKeyboard {

    /**
     * 默认数字键盘布局
     */
    public final static int keyboardLayout = R.xml.keyboard_number;

    public interface ActionDoneClickListener {
        void onActionDone(CharSequence text);
    }

    /**
     * Defaults to true; when false, code 46 is swallowed without any edit.
     */
    private boolean decimalEnabled = true;//小数是否可用
    public ActionDoneClickListener actionDoneListener;

    public void setActionDoneListener(ActionDoneClickListener actionDoneListener) {
        this.actionDoneListener = actionDoneListener;
    }

    public void setDecimalEnabled(boolean decimalEnabled) {
        this.decimalEnabled = decimalEnabled;
    }

    public NumberKeyboard(Context context, int xmlLayoutResId, int modeId, int width, int height) {
        super(context, xmlLayoutResId, modeId, width, height);
    }

    public NumberKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
    }

    public NumberKeyboard(Context context, int layoutTemplateResId,
                          CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }

    public NumberKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }


    @Override
    public boolean handleCustomKey(int primaryCode) {
        Editable editable = getEditText().getText();
        int start = getEditText().getSelectionStart();
        if (primaryCode == 46) {
            if (!decimalEnabled) {
                return true;
            }
            // The character is inserted only when the text has no "." yet, so a second press
            // changes nothing. It goes in at the selection start without removing a selected
            // range, since this path bypasses onKey's selection delete.
            if (!editable.toString().contains(".")) {
                if (!editable.toString().startsWith(".")) {
                    editable.insert(start, Character.toString((char) primaryCode));
                } else {
                    editable.insert(start, "0" + Character.toString((char) primaryCode));
                }
            }
            return true;
        } else if (primaryCode == getResourceInteger(R.integer.action_done)) {
            if (actionDoneListener != null) {
                // The Editable itself is handed over as the text, and the keyboard stays shown on
                // this path.
                actionDoneListener.onActionDone(editable);
            } else {
                hideKeyboard();
            }
        } else {
            // Returning false sends digits, delete and hide back to the generic handling in
            // BaseKeyboard.onKey.
            return false;
        }
        return true;
    }
}
