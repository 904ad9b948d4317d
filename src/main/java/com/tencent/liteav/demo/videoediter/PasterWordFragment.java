/*
 * Shows a full-screen dialog in which the user types a word, picks a color from a radio group and
 * chooses with a checkbox whether that color fills a rounded background or colors the text, then
 * draws the edit field into a bitmap for a listener. onCreateDialog inflates the layout and calls
 * initView, which wires the listeners and restores the starting text, color and checkbox state.
 * checkEditText turns a color int into a radio selection, and checkEditBg turns the checked radio
 * id back into the colorInt field and styles the field. colorInt is shared state that is rewritten
 * on each restyle and read when the user finishes. hide and show reuse the same dialog and views,
 * so show needs onCreateDialog to have run first.
 */
package com.tencent.liteav.demo.videoediter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zennorel.core.R;

/**
 * The fragment is its own text watcher, click listener and radio listener, so every callback below
 * reads and writes the same view fields and colorInt.
 */
public class PasterWordFragment extends DialogFragment
        implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText etWord;
    private CheckBox cbWord;
    private RadioGroup rgColor;
    /**
     * Text put into the field when it is created or reopened; empty or null leaves the field
     * unchanged.
     */
    private String   initText;
    /**
     * Zero means no color has been given yet, so the color is taken from whichever radio button is
     * checked; otherwise it holds the chosen color int.
     */
    private int      colorInt;
    /**
     * Starting state of the checkbox, where true means the color fills the background behind white
     * or black text.
     */
    private boolean  checkBg;

    private OnCreatePasterWordListener mListener;

    /**
     * The framework needs this no-argument constructor to recreate the fragment, and an instance
     * made this way starts with null text, color 0 and the checkbox off.
     */
    public PasterWordFragment() {
    }

    PasterWordFragment(String initText, int colorInt, boolean checkBg) {
        this.initText = initText;
        this.checkBg = checkBg;
        this.colorInt = colorInt;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent because the dialog supplies the window it is
        // placed in.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_paster_word, null, false);
        initView(view);

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 去掉dialog默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);

            // 将背景变透明
            window.getDecorView().setBackgroundColor(0);
            // Any ACTION_DOWN on the decor view closes the dialog and hides the keyboard;
            // returning false lets the event still reach the views.
            window.getDecorView().setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                dismiss();
                                hideSoftInput();
                            }
                            return false;
                        }
                    });

            // The window fills the screen, and ADJUST_RESIZE shrinks it when the keyboard opens so
            // the field stays visible.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setAttributes(params);
        }
        // The dialog is shown here so that the field can take focus and open the keyboard before
        // the dialog is returned.
        dialog.show();
        showSoftInput(etWord);
        return dialog;
    }

    /**
     * Hides the window without dismissing it, so the views and state stay in place for a later
     * show call.
     */
    public void hide() {
        if (getFragmentManager() != null) {
            Dialog dialog = getDialog();
            dialog.hide();
        }
    }

    public void show(String initText, int colorInt) {
        this.colorInt = colorInt;
        this.initText = initText;

        // An empty string leaves the old text in place, so the field is not cleared.
        if (!TextUtils.isEmpty(initText)) {
            etWord.setText(initText);
        }

        // A nonzero color selects the matching radio button, while zero takes the color from the
        // button that is already checked.
        if (colorInt != 0) {
            checkEditText(cbWord.isChecked(), colorInt);
        } else {
            checkEditBg(cbWord.isChecked(), rgColor.getCheckedRadioButtonId());
        }

        Dialog dialog = getDialog();
        dialog.show();
        showSoftInput(etWord);
    }

    private void initView(View root) {
        int colorInt = this.colorInt;

        rgColor = root.findViewById(R.id.rg_color);
        rgColor.setOnCheckedChangeListener(this);

        root.findViewById(R.id.iv_finish).setOnClickListener(this);
        cbWord = root.findViewById(R.id.cb_word);
        cbWord.setOnClickListener(this);
        // The checkbox is set before the text so that the first styling pass sees the right
        // background mode.
        cbWord.setChecked(checkBg);
        etWord = root.findViewById(R.id.et_word);
        etWord.addTextChangedListener(this);
        if (!TextUtils.isEmpty(initText)) {
            etWord.setText(initText);
        }
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // The same choice as in show: a given color selects its radio button, and with no color
        // the current radio button sets colorInt.
        if (colorInt != 0) {
            checkEditText(cbWord.isChecked(), colorInt);
        } else {
            checkEditBg(cbWord.isChecked(), rgColor.getCheckedRadioButtonId());
        }

    }

    /**
     * 显示软键盘
     *
     */
    public void showSoftInput(EditText editText) {
        // The field is made focusable in code before requesting focus, so the keyboard request has
        // a focused target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager inputManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) return;
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 隐藏软键盘
     *
     */
    public void hideSoftInput() {
        InputMethodManager inputManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) return;
        // The window token of the field is used, so this has an effect only while the field is
        // attached to a window.
        inputManager.hideSoftInputFromWindow(etWord.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Finishing draws the field first and passes the bitmap, text, current colorInt and
        // checkbox state to the listener, then closes the dialog.
        if (v.getId() == R.id.iv_finish) {
            Bitmap bitmap = createViewBitmap();
            if (mListener != null) {
                mListener.onCreatePaster(bitmap, etWord.getText().toString(), colorInt, cbWord.isChecked());
            }
            dismiss();

        } else if (v.getId() == R.id.cb_word) {
            // Toggling the checkbox restyles the field with the color of the radio button that is
            // already checked.
            checkEditBg(cbWord.isChecked(), rgColor.getCheckedRadioButtonId());

        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        checkEditBg(cbWord.isChecked(), checkedId);
    }

    /**
     * Maps a color int to a radio id and checks that button, and the styling follows through
     * onCheckedChanged when the selection changes. It does nothing while the field is empty.
     */
    private void checkEditText(boolean checked, int colorInt) {
        if (TextUtils.isEmpty(etWord.getText())) return;

        // A color that matches none of the resource colors falls back to the white button.
        int id = R.id.rb_white;
        if (colorInt == getColor(R.color.word_color_black)) {
            id = R.id.rb_black;
        } else if (colorInt == getColor(R.color.word_color_red)) {
            id = R.id.rb_red;
        } else if (colorInt == getColor(R.color.word_color_yellow)) {
            id = R.id.rb_yellow;
        } else if (colorInt == getColor(R.color.word_color_green)) {
            id = R.id.rb_green;
        } else if (colorInt == getColor(R.color.word_color_blue)) {
            id = R.id.rb_blue;
        } else if (colorInt == getColor(R.color.word_color_purple)) {
            id = R.id.rb_purple;
        }
        rgColor.check(id);
    }

    @ColorInt
    private int getColor(@ColorRes int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    /**
     * Sets colorInt from the radio id and styles the field, and does nothing while the text is
     * empty. With an id that matches no button, such as -1 when nothing is checked, colorInt keeps
     * its earlier value.
     */
    private void checkEditBg(boolean checked, @IdRes int id) {
        if (TextUtils.isEmpty(etWord.getText())) return;

        if (checked) {
            // In background mode the text is white on the chosen color, except on a white
            // background, where it turns black so it stays readable.
            etWord.setTextColor(Color.WHITE);
            if (id == R.id.rb_white) {
                etWord.setTextColor(Color.BLACK);
                colorInt = Color.WHITE;
            } else if (id == R.id.rb_black) {
                colorInt = getColor(R.color.word_color_black);
            } else if (id == R.id.rb_red) {
                colorInt = getColor(R.color.word_color_red);
            } else if (id == R.id.rb_yellow) {
                colorInt = getColor(R.color.word_color_yellow);
            } else if (id == R.id.rb_green) {
                colorInt = getColor(R.color.word_color_green);
            } else if (id == R.id.rb_blue) {
                colorInt = getColor(R.color.word_color_blue);
            } else if (id == R.id.rb_purple) {
                colorInt = getColor(R.color.word_color_purple);
            }
            etWord.setBackground(createShapeDrawable(colorInt));
            return;
        }

        // Outside background mode a transparent fill of color 0 is used instead of null, so
        // afterTextChanged treats the field as already styled.
        etWord.setBackground(createShapeDrawable(0));
        if (id == R.id.rb_white) {
            colorInt = Color.WHITE;
        } else if (id == R.id.rb_black) {
            colorInt = getColor(R.color.word_color_black);
        } else if (id == R.id.rb_red) {
            colorInt = getColor(R.color.word_color_red);
        } else if (id == R.id.rb_yellow) {
            colorInt = getColor(R.color.word_color_yellow);
        } else if (id == R.id.rb_green) {
            colorInt = getColor(R.color.word_color_green);
        } else if (id == R.id.rb_blue) {
            colorInt = getColor(R.color.word_color_blue);
        } else if (id == R.id.rb_purple) {
            colorInt = getColor(R.color.word_color_purple);
        }
        // Outside background mode the chosen color goes to the text itself.
        etWord.setTextColor(colorInt);
    }

    /**
     * Eight radii give an x and y radius for each of the four corners, all 8dp; at a density of
     * 2.0 that is 16px.
     */
    private Drawable createShapeDrawable(@ColorInt int bgColor) {
        float dp8 = dp2Px(8);
        ShapeDrawable shapeDrawable = new ShapeDrawable(
                new RoundRectShape(new float[]{dp8, dp8, dp8, dp8, dp8, dp8, dp8, dp8}, null, null));
        shapeDrawable.getPaint().setColor(bgColor);
        return shapeDrawable;
    }

    /**
     * Converts dp to pixels with the display density, so 8dp at a density of 3.0 gives 24px.
     */
    private float dp2Px(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Bitmap createViewBitmap() {
        // Focus is cleared before drawing, then the field is measured at its current size and laid
        // out at the origin so its drawing starts at the bitmap's top-left corner.
        etWord.clearFocus();
        int w = View.MeasureSpec.makeMeasureSpec(etWord.getWidth(), View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(etWord.getHeight(), View.MeasureSpec.EXACTLY);
        etWord.measure(w, h);
        etWord.layout(0, 0, etWord.getMeasuredWidth(), etWord.getMeasuredHeight());

        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded shape stay
        // transparent. A field with zero width or height makes createBitmap throw.
        Bitmap output = Bitmap.createBitmap(etWord.getWidth(), etWord.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        etWord.draw(canvas);
        return output;
    }

    public void setOnCreatePasterWordListener(OnCreatePasterWordListener listener) {
        mListener = listener;
    }

    /**
     * This method is called to notify you that, within <code>s</code>,
     * the <code>count</code> characters beginning at <code>start</code>
     * have just replaced old text that had length <code>before</code>.
     * It is an error to attempt to make changes to <code>s</code> from
     * this callback.
     *
     * @param s      CharSequence
     * @param start  After the modification, the position of the starting modification
     * @param count  After modification the length of the revised characters
     * @param before Pre-change string length
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * This method is called to notify you that, within <code>s</code>,
     * the <code>count</code> characters beginning at <code>start</code>
     * are about to be replaced by new text with length <code>after</code>.
     * It is an error to attempt to make changes to <code>s</code> from
     * this callback.
     *
     * @param s     CharSequence
     * @param start Pre-alteration starting position
     * @param count The length of the string that will be replaced
     * @param after length of new text
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This method is called to notify you that, somewhere within
     * <code>s</code>, the text has been changed. It is legitimate to
     * make further changes to <code>s</code> from this callback, but
     * be careful not to get yourself into an infinite loop, because
     * any changes you make will cause this method to be called again
     * recursively.
     *
     *
     * @param s Editable
     */
    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field loses its background. When text comes back after that, the null
        // background starts a restyle, which checkEditBg skipped while the field was empty.
        if (TextUtils.isEmpty(s.toString())) {
            etWord.setBackground(null);
        } else {
            if (etWord.getBackground() == null) {
                checkEditBg(cbWord.isChecked(), rgColor.getCheckedRadioButtonId());
            }
        }
    }

    /**
     * Receives the drawn bitmap together with the text, color and background choice, so that a
     * later show call can reopen the dialog with the same color.
     */
    public interface OnCreatePasterWordListener {
        void onCreatePaster(Bitmap bitmap, String text, int colorInt, boolean changeBgColor);
    }
}
