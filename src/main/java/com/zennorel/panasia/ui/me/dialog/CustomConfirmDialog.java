/*
 * Shows a fixed message in a title-less dialog whose only control is a close icon that dismisses
 * it. The constructor stores the message before building the views, because initViews copies it
 * into the text view once; changing the field later would not update the screen.
 */
package com.zennorel.panasia.ui.me.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennorel.panasia.R;

public class CustomConfirmDialog extends Dialog {

    private String message;
    private TextView messageView;

    public CustomConfirmDialog(Activity context, String message) {
        super(context);
        this.message = message;
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_my_admire, null);
        messageView = view.findViewById(R.id.tv_my_admire);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));
        messageView.setText(message);
        setContentView(view);


        // Clearing the decor padding lets the 80% width apply to the content itself; on a
        // 1080-pixel-wide display the dialog becomes 864 pixels wide, with its height following
        // the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8d);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }
}
