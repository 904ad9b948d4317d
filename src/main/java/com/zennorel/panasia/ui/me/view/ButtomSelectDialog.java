/*
 * Bottom-anchored, full-width dialog listing text options above a cancel button. setItems inflates
 * one row per string into the container, and tapping a row's text view passes that text to the
 * OnItemSelect listener and dismisses. The listener is read at click time, so it may be set before
 * or after the items.
 */
package com.zennorel.panasia.ui.me.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennorel.panasia.R;

import java.util.List;

public class ButtomSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Rows are built from this list when setItems runs and selection goes by displayed text, so
     * two equal strings report the same value.
     */
    private List<String> items;

    private LinearLayout itemContainer;
    public ButtomSelectDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buttom_select, null);

        itemContainer = (LinearLayout) view.findViewById(R.id.llt_select);
        setContentView(view);

        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnItemSelectListener(OnItemSelect listener) {
        this.listener = listener;
    }

    public ButtomSelectDialog setItems(List<String> items) {
        this.items = items;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // A null or empty list adds no rows. Each call appends to rows already in the container
        // rather than replacing them.
        if(items!=null&&!items.isEmpty()) {
            TextView textView;
            View view;
            String item;
            for (int i=0;i<items.size();i++) {
                item = items.get(i);
                view = layoutInflater.inflate(R.layout.item_dialog_select, null);
                textView = view.findViewById(R.id.textView);
                textView.setText(item);
                textView.setOnClickListener(this);
                // Every row but the last shows its bottom border, so three items give two
                // separators.
                if(items.size()==1||i==items.size()-1) {
                }else {
                    view.findViewById(R.id.view_border).setVisibility(View.VISIBLE);
                }
                itemContainer.addView(view);
            }
        }
        return this;
    }

    private OnItemSelect listener;

    @Override
    public void onClick(View v) {
        // Rows register this class on their text view only, and the check keeps any other view
        // passed here from selecting; the chosen value is read back from the view's text.
        if(v instanceof TextView) {
            TextView tv= (TextView) v;
            String item= tv.getText().toString();
            if(listener!=null)
                listener.onItemSelected(item);
            dismiss();
        }
    }

    public interface OnItemSelect {
        void onItemSelected(String item);
    }
}
