/*
 * Builds a dialog around a single-line text field and passes the typed text back through button
 * callbacks. Builder stores settings; showDialog creates the field, applies those settings, adds
 * buttons that hide the keyboard before calling their listeners, and can wrap the field with a
 * helper label driven by a text-changed callback. The dialog is displayed as it is built, and an
 * InputDialog wrapping the dialog and its field is returned. Calling show() on that wrapper shows
 * the dialog again, focuses the field and opens the keyboard after a short delay.
 */
package com.zennorel.business.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zennorel.business.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 实现Dialog中插入EditText，并弹出输入法
 */
public class InputDialog {

    /**
     * Field appearance settings are read once, inside showDialog, while the listener and callback
     * fields are read by the anonymous handlers when their events fire. Each setter returns this
     * so calls can be chained.
     */
    public static class Builder {


        private Context context;

        /**
         * Plain text unless setInputType replaces it; the value goes straight to
         * EditText.setInputType.
         */
        private int inputType = InputType.TYPE_CLASS_TEXT;


        private String initialText;
        private String hintText;

        private String helperText;

        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private DialogInterface.OnDismissListener dismissListener;

        // 提示文本
        private String message;
        // 否定，告诉点击回调
        private OnInputButtonClickListener negativeListener;
        // 肯定按钮文本
        private String positiveText;
        // 肯定，告诉点击回调
        private OnInputButtonClickListener positiveListener;
        // 否定按钮文本
        private String negativeText;


        private TextWatcher textWatcher;
        /**
         * Only values above zero install a length filter; the default of 0 leaves the length
         * unlimited.
         */
        private int maxLength;

        /**
         * When non-null, showDialog adds a small label under the field and calls this after every
         * edit with the current Editable and that label, so the callback can write feedback into
         * it.
         */
        private Function2<Editable, TextView, Unit> textChangedCallback;


        /**
         * Hides the positive button even when setPositiveButton gave it a non-empty label.
         */
        private boolean hidePositive;

        /**
         * Cancelable and cancel-on-outside-touch both default to true; all other settings start as
         * null, 0 or false.
         */
        public Builder(Context context) {
            this.context = context;
            cancelable = true;
            canceledOnTouchOutside = true;
        }


        public InputDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The id is resolved through the context at once, so an unknown id throws here rather than
         * when the dialog is built.
         */
        public InputDialog.Builder setMessage(int stringId) {
            return setMessage(context.getString(stringId));
        }


        /**
         * The button is added only if the label is non-empty. A null listener is allowed: a click
         * then only hides the keyboard and the dialog closes.
         */
        public InputDialog.Builder setNegativeButton(String negativeText, OnInputButtonClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public InputDialog.Builder setHidePositive(boolean hide) {
            this.hidePositive = hide;
            return this;
        }

        public InputDialog.Builder setNegativeButton(int stringId, OnInputButtonClickListener listener) {
            return setNegativeButton(context.getString(stringId), listener);
        }


        /**
         * This listener receives the text trimmed, while the negative listener receives it
         * untrimmed; for example "  abc " arrives here as "abc".
         */
        public InputDialog.Builder setPositiveButton(String positiveText, OnInputButtonClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public InputDialog.Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public InputDialog.Builder setOnTextChanged(Function2<Editable, TextView, Unit> textChangedCallback) {
            this.textChangedCallback = textChangedCallback;
            return this;
        }

        public InputDialog.Builder setPositiveButton(int stringId, OnInputButtonClickListener listener) {
            return setPositiveButton(context.getString(stringId), listener);
        }


        public InputDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public InputDialog.Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * The text is placed in the field before the cursor is moved, so the cursor ends up after
         * its last character.
         */
        public InputDialog.Builder setText(String text) {
            this.initialText = text;
            return this;
        }


        /**
         * Takes a string resource id and passes the resolved text to setHint.
         */
        public InputDialog.Builder setHint(int stringId) {
            return setHint(context.getString(stringId));
        }

        public InputDialog.Builder setHint(String hintText) {
            this.hintText = hintText;
            return this;
        }

        /**
         * 提示文本，在设置了文本变化回调时显示在输入框下方
         */
        public InputDialog.Builder setHelperText(String helperText) {
            this.helperText = helperText;
            return this;
        }


        /**
         * Accepts the int flags from InputType, for example TYPE_CLASS_NUMBER.
         */
        public InputDialog.Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }


        public InputDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public InputDialog.Builder setTextWatcher(TextWatcher textWatcher) {
            this.textWatcher = textWatcher;
            return this;
        }


        /**
         * The field is configured first because both layout branches below add it to the dialog
         * view.
         */
        public InputDialog showDialog() {
            final DialogEditText editText = new DialogEditText(context);
            editText.setTextColor(Color.BLACK);
            editText.setText(initialText);
            editText.setHint(hintText);
            editText.setHintTextColor(Color.LTGRAY);
            editText.setInputType(inputType);
            // setFilters replaces the field's whole filter array with this single length filter.
            if (maxLength > 0) {
                InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
                editText.setFilters(filters);
            }

            // Moves the cursor to the end of the initial text; with "abc" the selection is placed
            // at index 3.
            editText.setSelection(editText.length());
            if (textWatcher != null) {
                editText.addTextChangedListener(textWatcher);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Empty or null values are skipped, so the dialog has no message area and a button
            // with no label is left out.
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editText.hideSoftInput();
                        if (negativeListener != null)
                            negativeListener.onInputButtonClick(dialog, editText.getText().toString());
                    }
                });
            }
            if (!hidePositive && !TextUtils.isEmpty(positiveText)) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editText.hideSoftInput();
                        if (positiveListener != null)
                            positiveListener.onInputButtonClick(dialog, editText.getText().toString().trim());
                    }
                });
            }

            // Converts density-independent units to pixels. At density 2.0, 20 becomes 40 px and
            // 16 becomes 32 px, and the cast drops any fraction. These values are the left and
            // right spacing and the bottom spacing, with no top spacing.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());

            if (textChangedCallback != null) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.addView(editText);

                TextView view = new TextView(context);
                // Without a unit argument, setTextSize uses scaled pixels, so this is 12sp.
                view.setTextSize(12);
                if (!TextUtils.isEmpty(helperText))
                    view.setText(helperText);

                // The label gets its color even when it has no helper text, so text the callback
                // writes later uses the primary color.
                view.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                linearLayout.addView(view);

                // This watcher is added after any watcher passed to setTextWatcher, so it runs
                // after that one on each edit.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Exceptions thrown by the callback are printed and swallowed so that an
                        // error in it does not end the edit.
                        try {
                            textChangedCallback.invoke(editable, view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.setView(linearLayout, left, 0, left, right);
            } else
                builder.setView(editText, left, 0, left, right);

            // builder.show() creates and displays the dialog, so the settings below are applied to
            // a dialog that is already visible.
            final AlertDialog dialog = builder.show();

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Replaces any dismiss handling with a wrapper that hides the keyboard first and then
            // forwards the event to the listener, if one was set.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface iface) {
                    editText.hideSoftInput();
                    if (dismissListener != null)
                        dismissListener.onDismiss(iface);
                }
            });
            return new InputDialog(dialog, editText);
        }


    }

    /**
     * Adds the IME Done action and single-line mode to DeleteableEditText, and provides the
     * keyboard hide and show logic the dialog calls.
     */
    public static class DialogEditText extends DeleteableEditText {
        public DialogEditText(Context context) {
            super(context);
            setImeOptions(EditorInfo.IME_ACTION_DONE);
            setSingleLine(true);
        }

        public DialogEditText(Context context, String hintText) {
            this(context);
            setHint(hintText);
        }

        protected void hideKeyboard() {
            hideSoftInput();
        }

        @Override
        public void hideSoftInput() {
            // Nothing happens if the input method service is missing or not active. The window
            // token ties the hide request to the window this field is attached to.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }

        // 延迟弹出输入法，等待输入框获得焦点
        @Override
        public void showSoftInput() {
            // Waits 200 ms so the field can take focus inside the newly shown window before the
            // keyboard is requested; the context is checked again when the task runs.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        InputMethodManager inputManager = (InputMethodManager) getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null)
                            inputManager.showSoftInput(DialogEditText.this, 0);
                    }
                }
            }, 200);
        }

    }

    /**
     * Called from the button handlers after the keyboard is hidden, with the dialog and the
     * field's current text.
     */
    public interface OnInputButtonClickListener {

        /**
         * on input dialog button click
         */
        public void onInputButtonClick(DialogInterface dialog, String text);
    }


    private AlertDialog dialog;
    private DialogEditText editText;

    /**
     * Only showDialog creates instances, so the dialog and field here always come from a single
     * build.
     */
    private InputDialog(AlertDialog dialog, DialogEditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    /**
     * Order matters here: the dialog must be showing and the field focused before the delayed
     * keyboard request, because showSoftInput acts on the focused view.
     */
    public void show() {
        dialog.show();
        editText.requestFocus();
        editText.showSoftInput();
    }


}
