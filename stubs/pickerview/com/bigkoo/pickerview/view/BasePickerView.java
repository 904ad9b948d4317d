// Stand-in for Android-PickerView (view.BasePickerView): a bottom dialog with a Cancel / title /
// Submit bar above a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    private final LinearLayout root;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(barText(options.textContentCancel, options.textColorCancel, v -> dismiss()));
        TextView title = barText(options.textContentTitle, options.textColorTitle, null);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(barText(options.textContentConfirm, options.textColorConfirm, v -> {
            returnData(v);
            dismiss();
        }));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheels = new LinearLayout(options.context);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView barText(String text, int color, View.OnClickListener click) {
        TextView view = new TextView(mPickerOptions.context);
        int pad = (int) (14 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        if (click != null) view.setOnClickListener(click);
        return view;
    }

    protected WheelView addWheel(boolean cyclic) {
        WheelView wheel = new WheelView(mPickerOptions.context);
        wheel.setCyclic(cyclic);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Tells the listener what the wheels show. */
    public abstract void returnData(View v);

    /**
     * This stub always shows the picker in a Dialog pinned to the bottom of the screen. By default
     * the library instead adds its view to the activity's decor view and creates a Dialog only in
     * dialog mode. So getDialog here is non-null after the first show, unlike the default library
     * picker.
     */
    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mPickerOptions.context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(root);
            mDialog.setCancelable(mPickerOptions.cancelable);
            mDialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }
}
