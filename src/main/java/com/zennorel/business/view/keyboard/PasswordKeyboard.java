/*
 * Password keyboard built on BaseKeyboard that intercepts code 46 and the action_done code,
 * leaving every other code to the generic handling. Code 46 inserts its character at the selection
 * start, with no limit on count, unless decimals are disabled. On done, a listener that returns
 * true makes handleCustomKey return false, handing the code back to BaseKeyboard.onKey. Otherwise,
 * text shorter than six characters brings up a short toast with the password hint.
 */
package com.zennorel.business.view.keyboard;

import android.content.Context;
import android.text.Editable;

import com.zennorel.business.R;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 密码键盘
 *
 * @PackageName com.zennorel.business.view.keyboard
 */
public class PasswordKeyboard extends BaseKeyboard {

    /**
     * 默认数字键盘布局
     */
    public final static int keyboardLayout = R.xml.keyboard_number;

    public interface ActionDoneClickListener {
        boolean onActionDone(CharSequence text);
    }

    /**
     * Defaults to true; when false, code 46 is consumed without inserting anything.
     */
    private boolean decimalEnabled = true;//小数是否可用
    public ActionDoneClickListener actionDoneListener;

    public void setActionDoneListener(ActionDoneClickListener actionDoneListener) {
        this.actionDoneListener = actionDoneListener;
    }

    public void setDecimalEnabled(boolean decimalEnabled) {
        this.decimalEnabled = decimalEnabled;
    }

    public PasswordKeyboard(Context context, int xmlLayoutResId, int modeId, int width, int height) {
        super(context, xmlLayoutResId, modeId, width, height);
    }

    public PasswordKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
    }

    public PasswordKeyboard(Context context, int layoutTemplateResId,
                          CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }

    public PasswordKeyboard(Context context, int xmlLayoutResId) {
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
            editable.insert(start, Character.toString((char) primaryCode));
            return true;
        } else if (primaryCode == getResourceInteger(R.integer.action_done)) {
            if(editText != null) {
                if (actionDoneListener != null && actionDoneListener.onActionDone(editText.getText())) {
                    return false;
                } else if (editText.getText().length() < 6) {
                    ToastUtils.showShort(R.string.hint_input_password);
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
