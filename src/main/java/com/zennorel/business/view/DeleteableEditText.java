/*
 * Adds a clear button to an edit text, shown as the right compound drawable whenever the field
 * holds text, plus an optional underline drawable in the bottom slot in place of the background.
 * init reads the XML attributes, loads both drawables, sets padding and installs a text watcher
 * that adds or removes the clear drawable after each edit. The setters for the drawable,
 * single-line mode and underline work on the same fields. onTouchEvent saves the press position on
 * ACTION_DOWN. If the matching ACTION_UP stays close to that point and falls in an enlarged area
 * around the clear drawable, it empties the text.
 */
package com.zennorel.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.zennorel.business.R;

public class DeleteableEditText extends AppCompatEditText {

    private static final String TAG = "DeleteableEditText";
    /**
     * Clear drawable, placed in the right slot by init, the watcher and the setters only when the
     * text is non-empty; both setDeleteDrawable overloads replace it.
     */
    private Drawable deleteDrawable;
    private Drawable underlineDrawable;
    private int deleteDrawableRes;
    /**
     * Touch position from the last ACTION_DOWN; isFarFromDownPoint compares it with ACTION_UP, and
     * it is reset to 0 after a release that did not clear.
     */
    private float downX;
    private float downY;
    private boolean showUnderline = true;
    /**
     * Left padding in pixels from android:paddingLeft; init and setShowUnderline overwrite top,
     * right and bottom padding with density-based values.
     */
    private float paddingLeft = 0;
    private boolean singleLine = true;

    public DeleteableEditText(Context context) {
        super(context);
        init(context,null);
    }

    public DeleteableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public DeleteableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * When attrs is null, as from the one-argument constructor, the field defaults stand and only
     * the drawable resource is set to the default.
     */
    private void init(Context context,AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeleteableEditText);
            deleteDrawableRes = typedArray.getResourceId(R.styleable.DeleteableEditText_delete_drawable, R.drawable.edittext_delete);
            showUnderline = typedArray.getBoolean(R.styleable.DeleteableEditText_show_underline, true);
            paddingLeft = typedArray.getDimension(R.styleable.DeleteableEditText_android_paddingLeft, 0);
            singleLine = typedArray.getBoolean(R.styleable.DeleteableEditText_android_singleLine,true);
            typedArray.recycle();
        } else {
            deleteDrawableRes = R.drawable.edittext_delete;
        }

        // Before API 21 only the theme-less getDrawable(int) is used; from 21 the theme-aware
        // overload is called with a null theme.
        if (Build.VERSION.SDK_INT < 21) {
            deleteDrawable = getResources().getDrawable(deleteDrawableRes);
            underlineDrawable = getResources().getDrawable(R.drawable.underline_of_delete_edittext);
        } else {
            deleteDrawable = getResources().getDrawable(deleteDrawableRes, null);
            underlineDrawable = getResources().getDrawable(R.drawable.underline_of_delete_edittext,null);
        }
        setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Runs after the superclass has applied the XML attributes, so it replaces any
        // android:textColor given there.
        setTextColor(getContext().getResources().getColor(R.color.text_title_color));

        // With the underline, the background is removed and bottom padding is 0, so the underline
        // drawable sits at the bottom edge; otherwise bottom padding is 10dp. At density 3: top
        // 30px, right 36px, bottom 0 or 30px.
        if (showUnderline) {
            if (Build.VERSION.SDK_INT < 16) {
                setBackgroundDrawable(null);
            } else {
                setBackground(null);
            }
            setPadding((int) paddingLeft,(int) (10 * getResources().getDisplayMetrics().density), (int) (12 * getResources().getDisplayMetrics().density), 0 );
        }else {
            setPadding((int) paddingLeft,(int) (10 * getResources().getDisplayMetrics().density), (int) (12 * getResources().getDisplayMetrics().density), (int) (10 * getResources().getDisplayMetrics().density));
        }
        setFocusable(true);
        setSingleLine(singleLine);
        setCompoundDrawablePadding((int) (6 * getResources().getDisplayMetrics().density));

        // Read once here: the watcher always puts back this left drawable, so a left drawable set
        // after construction is replaced on the next text change.
        final Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null, null, showUnderline ? underlineDrawable : null);
        // Text may already be set from XML, so in that case the clear drawable is shown at once.
        if (!TextUtils.isEmpty(getText())) {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null, deleteDrawable, showUnderline ? underlineDrawable : null);
        }
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The right slot holds the clear drawable only for non-empty text; onTouchEvent relies
            // on this when it checks drawables[2].
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null, deleteDrawable, showUnderline ? underlineDrawable : null);
                }else {
                    setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null, null, showUnderline ? underlineDrawable : null);
                }
            }
        });
    }

    /**
     * Shows the new drawable at once only if there is text; otherwise the watcher shows it after
     * the next non-empty edit.
     */
    public void setDeleteDrawable(@NonNull Drawable deleteDrawable) {
        this.deleteDrawable = deleteDrawable;
        if (!TextUtils.isEmpty(getText())) {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, this.deleteDrawable, showUnderline ? underlineDrawable : null);
        }
    }

    /**
     * Also called from init; besides saving the flag, it puts the current clear drawable back when
     * text is present.
     */
    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        this.singleLine = singleLine;
        if (!TextUtils.isEmpty(getText())) {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, deleteDrawable, showUnderline ? underlineDrawable : null);
        }
    }

    public void setDeleteDrawable(@DrawableRes int deleteDrawableRes) {
        this.deleteDrawableRes = deleteDrawableRes;
        if (Build.VERSION.SDK_INT < 21) {
            deleteDrawable = getResources().getDrawable(this.deleteDrawableRes);
        } else {
            deleteDrawable = getResources().getDrawable(this.deleteDrawableRes,null);
        }
        if (!TextUtils.isEmpty(getText())) {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, deleteDrawable, showUnderline ? underlineDrawable : null);
        }
    }

    /**
     * Changes only the background and padding. The bottom compound drawable stays as it is until
     * the watcher or a drawable setter runs again. Turning the underline off does not bring a
     * background back.
     */
    public void setShowUnderline(boolean showUnderline) {
        this.showUnderline = showUnderline;
        if (this.showUnderline) {
            if (Build.VERSION.SDK_INT < 16) {
                setBackgroundDrawable(null);
            } else {
                setBackground(null);
            }
            setPadding((int) paddingLeft,(int) (10 * getResources().getDisplayMetrics().density), (int) (12 * getResources().getDisplayMetrics().density),  0);
        }else {
            setPadding((int) paddingLeft,(int) (10 * getResources().getDisplayMetrics().density), (int) (12 * getResources().getDisplayMetrics().density), (int) (10 * getResources().getDisplayMetrics().density));
        }
        requestLayout();
        invalidate();
    }

    /**
     * 键盘弹起
     */
    public void showSoftInput() {
        // Posted with a 200 ms delay; the request is made only if the context and the input method
        // service are non-null when it runs.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(DeleteableEditText.this, 0);
                    }
                }
            }
        }, 200);
    }

    /**
     * 键盘收起
     */
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the manager reports itself active, using this view's window token.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                Log.d(TAG, "onTouchEvent: " + getMeasuredWidth() + "," + getMeasuredHeight());
                break;

            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if it stays within 30dp of the press on both
                // axes; drags go to normal handling.
                if (!isFarFromDownPoint(event.getX(), event.getY())) {
                    Drawable[] drawables = getCompoundDrawables();
                    if (drawables[2] != null) {
                        int paddingRight = getPaddingRight();
                        int viewWidth = getWidth();
                        //计算删除按钮的区域
                        Rect bounds = new Rect();
                        int measuredHeight = getMeasuredHeight();
                        int heightHalf = measuredHeight / 2;
                        // Compound drawables set with intrinsic bounds have bounds (0, 0, w, h),
                        // so originRect.right is the drawable width. The hit area grows by 10dp to
                        // the left, past the view width on the right, and by 20dp above and below.
                        // Example: width 300, paddingRight 36, drawable 48x48, height 150, density
                        // 3 gives left 186, right 360, top -9, bottom 159.
                        Rect originRect = drawables[2].getBounds();
                        bounds.set(originRect);
                        bounds.left = (int) ((viewWidth - paddingRight - bounds.right) - 10 * getResources().getDisplayMetrics().density);
                        bounds.right = (int) (viewWidth + 20 * getResources().getDisplayMetrics().density);
                        bounds.bottom = (int) (originRect.height() / 2 + heightHalf + 20 * getResources().getDisplayMetrics().density);
                        bounds.top = (int) (heightHalf - (originRect.height() / 2 + 20 * getResources().getDisplayMetrics().density));
                        if (bounds.contains((int) event.getX(), (int) event.getY())) {
                            // The text view still handles the ACTION_UP itself before clearing;
                            // returning true skips the second super call at the end.
                            super.onTouchEvent(event);
                            // Clearing triggers the watcher, which removes the clear drawable.
                            getText().clear();
                            return true;
                        }
                    }
                }
                downX = 0;
                downY = 0;
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isFarFromDownPoint(Float currentX, Float currentY) {

        // 30dp slop, 90px at density 3, checked per axis, so the tap area is a square around the
        // press point.
        int distance = (int) (30 * getResources().getDisplayMetrics().density);

        float xDistance = Math.abs(currentX - downX);
        float yDistance = Math.abs(currentY - downY);

        if (xDistance <= distance && yDistance <= distance) {//未超出移动范围,视为点击
            return false;
        } else {
            return true;
        }

    }

}
