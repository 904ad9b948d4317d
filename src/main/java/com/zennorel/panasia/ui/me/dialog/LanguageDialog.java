/*
 * Lets the user pick between two languages stored under the "sp_language" preference key,
 * defaulting to "zh-cn". On construction it reads the stored value, colours the matching row with
 * the primary colour, and wires the close icon and both rows to onClick. Choosing a different
 * language calls the listener and then saves the new value; choosing the current one, or having no
 * listener, only dismisses. Callers chain setLanguageListener after construction, before the user
 * taps a row.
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
import com.blankj.utilcode.util.SPUtils;

public class LanguageDialog extends Dialog implements View.OnClickListener {

    private OnLanguageChange listener;
    private String language;

    public LanguageDialog(Activity context) {
        super(context);
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_language, null);
        setContentView(view);

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8d);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Read once here; onClick compares against this copy, so later changes to the preference
        // are not seen. Any value other than the two cases leaves both rows uncoloured.
        language = SPUtils.getInstance().getString("sp_language", "zh-cn");
            switch (language) {
                case "zh-cn":
                    TextView tvChinese = findViewById(R.id.tv_chinese);
                    tvChinese.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    break;
                case "English":
                    TextView tvEnglish = findViewById(R.id.tv_english);
                    tvEnglish.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    break;
            }
        findViewById(R.id.rlt_chinese).setOnClickListener(this);
        findViewById(R.id.rlt_english).setOnClickListener(this);
    }


    public LanguageDialog setLanguageListener(OnLanguageChange listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rlt_chinese:
                // With no listener set, nothing is saved either, so the stored language stays
                // unchanged.
                if (listener != null && !language.equals("zh-cn")) {
                    listener.onLanguageChange("zh-cn");
                    SPUtils.getInstance().put("sp_language", "zh-cn");
                }
                dismiss();
                break;
            case R.id.rlt_english:
                if (listener != null && !language.equals("English")) {
                    // The listener runs before the put, so code in it that reads "sp_language"
                    // still sees the old value.
                    listener.onLanguageChange("English");
                    SPUtils.getInstance().put("sp_language", "English");
                }
                dismiss();
                break;
        }
    }


    public interface OnLanguageChange {
        void onLanguageChange(String language);
    }
}
